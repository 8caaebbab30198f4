/*
 * Shows a blog's name from the launch intent. On first creation only, it adds the fragment that
 * Utils.createFragment builds for "blog", with the blog id as its argument. After a restore, the
 * fragment manager brings the existing fragment back, so it is not added twice.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.base.util.Utils;

import app.shop.R;

/** A blog ("blogId", "blogName" extras): its name over its articles (CommonBlogFragment). */
public class CommonBlogActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blog);
        ((TextView) findViewById(R.id.blogName)).setText(getIntent().getStringExtra("blogName"));
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("blogId", getIntent().getStringExtra("blogId"));
            // commitNow adds the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(R.id.blogContainer, Utils.createFragment("blog", true, this, args)).commitNow();
        }
    }
}
