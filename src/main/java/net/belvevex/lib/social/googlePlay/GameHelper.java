package net.belvevex.lib.social.googlePlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to Google Play games services through a GamesClient and tells its listener
 * how it went.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks {
	// ===========================================================
	// Constants
	// ===========================================================
	public static final int CLIENT_GAMES = 1;

	// ===========================================================
	// Fields
	// ===========================================================
	private GameHelperListener mListener;
	private GamesClient mGamesClient;

	// ===========================================================
	// Constructors
	// ===========================================================
	public GameHelper(Activity pActivity) {
		// The local sign-in needs nothing from the activity.
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void setup(GameHelperListener pListener, int pClients) {
		mListener = pListener;
		if ((pClients & CLIENT_GAMES) != 0)
			mGamesClient = new GamesClient(this);
	}

	public GamesClient getGamesClient() {
		if (mGamesClient == null)
			throw new IllegalStateException("No GamesClient: request CLIENT_GAMES in setup()");
		return mGamesClient;
	}

	public boolean isSignedIn() {
		return mGamesClient != null && mGamesClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		getGamesClient().connect();
	}

	public void onStart(Activity pActivity) {
		// The sign-in outlives the activity's stops and starts.
	}

	public void onStop() {
	}

	public void onActivityResult(int pRequest, int pResponse, Intent pData) {
		// The sign-in needs no resolution screen, so no result comes back for it.
	}

	// ===========================================================
	// ConnectionCallbacks
	// ===========================================================
	@Override
	public void onConnected(Bundle pConnectionHint) {
		if (mListener != null)
			mListener.onSignInSucceeded();
	}

	@Override
	public void onDisconnected() {
	}

	// ===========================================================
	// Inner classes
	// ===========================================================
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}
}
