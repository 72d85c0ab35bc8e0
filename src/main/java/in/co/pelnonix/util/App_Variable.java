/*
 * Gives a static check, through the platform's connectivity service, of whether the device has a
 * connected network.
 */
package in.co.pelnonix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class App_Variable
{
	/**
	 * <p>
	 * true when the active network is connected
	 * </p>
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo returns null, which this turns into false.
		return info != null && info.isConnected();
	}
}
