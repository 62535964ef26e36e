/*
 * Receives values read from the web page; WebSourceJsHandler.showSource calls the matching load
 * method on the UI thread and passes like as a boolean parsed from the page's text.
 */
package app.valrelin.presenter.H5;

public interface WebSourceLoader {
    void loadTitle(String title);

    void loadShareTitle(String title);

    void loadShareContent(String content);

    void loadSharePic(String picUrl);

    void loadShareTargetUrl(String url);

    void loadLike(boolean like);

    void loadAppTitle(String appTitle);

    void loadShareMultiPictures(String url);

    void loadShareCommission(String url);
}
