/*
 * Declares the loading, content, error and stop calls a view implements for content of type M.
 */
package app.valrelin.view.order;

public interface LoadingView<M> {

	public void showLoadingView();

	public void showContent(String title,M content);

	public void showErrorView(String error);

	public void stopLoadingView();

}
