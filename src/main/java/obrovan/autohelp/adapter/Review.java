/*
 * Holds one review's three strings, set only through the constructor since there are no setters;
 * ReviewAdapter reads them back through the getters when it binds a row.
 */
package obrovan.autohelp.adapter;

/**
 * A client's review: the client's avatar URL, name and text.
 */
public class Review {

    private String avatar;
    private String name;
    private String description;

    public Review(String avatar, String name, String description) {
        this.avatar = avatar;
        this.name = name;
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
