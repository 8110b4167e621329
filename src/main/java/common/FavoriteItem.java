/*
 * Immutable holder for one favourites row as FavoritesRepository reads it back. All three fields
 * are strings, since the table stores the number as text.
 */
package common;

public class FavoriteItem {

    private final String title;
    private final String description;
    private final String number;

    public FavoriteItem(String title, String description, String number) {
        this.title = title;
        this.description = description;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNumber() {
        return number;
    }

    // the same key that the screens build from name + path + position
    public String getKey() {
        // Plain concatenation with no separator: title "T", description "d.mp3" and number "2"
        // give "Td.mp32".
        return title + description + number;
    }
}
