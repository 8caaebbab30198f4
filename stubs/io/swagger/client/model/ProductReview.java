// Stand-in for the backend API's product review DTO (swagger-codegen model).
package io.swagger.client.model;

public class ProductReview {
    private Integer rating;
    private String title;
    private String body;
    private String author;

    public Integer getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor() {
        return author;
    }
}
