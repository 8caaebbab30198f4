package com.belrito.base.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.base.util.Utils;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchRunnable;
import app.shop.R;

/**
 * The articles of one blog (argument "blogId"); DispatchRunnable type 23 queries each page. An
 * article opens from its link (Utils.openBlog).
 */
public class CommonBlogFragment extends BaseFragment {
    public String blogId;
    private ArrayAdapter<String> titles;
    private final List<String> links = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_blog, container, false);
        blogId = requireArguments().getString("blogId");
        titles = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ListView articleList = view.findViewById(R.id.articleList);
        articleList.setAdapter(titles);
        articleList.setOnItemClickListener((parent, row, position, id) -> Utils.openBlog(Uri.parse(links.get(position)), getHostActivity(), false));
        view.post(new DispatchRunnable(this, (String) null));
        return view;
    }

    /** Adds a page of articles, then asks for the next page while there is one. */
    public void showArticles(List<b_2.f_2> articles, String nextCursor) {
        for (b_2.f_2 article : articles) {
            titles.add(article.s());
            links.add((String) article.e("url"));
        }
        if (nextCursor != null) {
            getView().post(new DispatchRunnable(this, nextCursor));
        }
    }
}
