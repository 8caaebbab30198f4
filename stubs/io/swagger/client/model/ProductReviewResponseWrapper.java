// Stand-in for the backend API's page-of-reviews DTO (swagger-codegen model).
package io.swagger.client.model;

import java.util.List;

public class ProductReviewResponseWrapper {
    private List<ProductReview> reviews;

    public List<ProductReview> getReviews() {
        return reviews;
    }
}
