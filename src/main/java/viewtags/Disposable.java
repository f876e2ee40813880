package viewtags;

/** Something a view holds that must be released when the view goes. */
public interface Disposable {
    void dispose();
}
