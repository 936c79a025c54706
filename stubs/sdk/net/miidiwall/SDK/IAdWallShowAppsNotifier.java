// Stand-in for the Miidi offer-wall SDK: told when the wall is shown and closed.
package net.miidiwall.SDK;

public interface IAdWallShowAppsNotifier {

	void onShowApps();

	void onDismissApps();
}
