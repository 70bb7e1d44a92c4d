/*
 * Shows up to four leaderboard rows (rank, name, score) on the game over screen. show() hides
 * every row and, only when the Google Play network is a GSGooglePlay and is logged in, asks it for
 * rankings with this object as the listener. onLeaderboardScoresLoaded then copies at most four
 * scores into strings, closes both buffers and posts a runnable to the engine's update thread that
 * writes the Text entities and shows just the filled rows. The Text entities are built once in the
 * constructor and reused on every call.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameOver;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import net.belvevex.lib.social.GSSocialManager;
import net.belvevex.lib.social.IGSSocialNetwork;
import net.belvevex.lib.social.googlePlay.GSGooglePlay;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;

/**
 * Scores around the player's own on a leaderboard, shown on the game over screen
 * when the player is signed in to Google Play: up to four rows of rank, name and score.
 */
public class Rankings extends Entity implements OnLeaderboardScoresLoadedListener
{
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int ROW_COUNT = 4;
	/**
	 * Rows step down by this much from FIRST_ROW_Y, so the four rows sit at y 60, 20, -20 and -60.
	 */
	private static final float ROW_SPACE = 40f;
	private static final float FIRST_ROW_Y = 60f;
	private static final float RANK_X = -220f;
	private static final float NAME_X = -170f;
	private static final float SCORE_X = 220f;
	/**
	 * Each Text is created with room for this many characters, and fit cuts longer strings to that
	 * length.
	 */
	private static final int RANK_CHARACTER_COUNT = 10;
	private static final int NAME_CHARACTER_COUNT = 20;
	private static final int SCORE_CHARACTER_COUNT = 15;

	// ===========================================================
	// Fields
	// ===========================================================
	private final ResourceManager mResourceManager;
	/**
	 * Parallel arrays: index i of each holds the rank, name and score of row i.
	 */
	private final Text[] mRanks = new Text[ROW_COUNT];
	private final Text[] mNames = new Text[ROW_COUNT];
	private final Text[] mScores = new Text[ROW_COUNT];

	// ===========================================================
	// Constructors
	// ===========================================================
	public Rankings(ResourceManager pResourceManager)
	{
		mResourceManager = pResourceManager;

		for (int i = 0; i < ROW_COUNT; i++)
		{
			final float y = FIRST_ROW_Y - i * ROW_SPACE;
			// Anchor x 0.5 centres the rank on RANK_X, 0 starts the name at NAME_X, and 1 ends the
			// score at SCORE_X, so names grow rightwards and scores line up on their right edge.
			mRanks[i] = createText(RANK_X, y, RANK_CHARACTER_COUNT, 0.5f);
			mNames[i] = createText(NAME_X, y, NAME_CHARACTER_COUNT, 0f);
			mScores[i] = createText(SCORE_X, y, SCORE_CHARACTER_COUNT, 1f);
			mScores[i].setColor(0.996f, 0.917f, 0.000f);
		}
		// Rows stay hidden until a load fills them.
		setRowsVisible(0);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/** Asks Google Play for the scores around the player's on the leaderboard; nothing shows when not signed in. */
	public void show(String pLeaderboardId)
	{
		// Old rows are hidden at once, so a failed or absent load leaves the panel empty.
		setRowsVisible(0);

		final IGSSocialNetwork network = GSSocialManager.getInstance().getSocialNetwork(GSSocialManager.GOOGLE_PLAY);
		if (network instanceof GSGooglePlay && network.isLoggedIn())
			((GSGooglePlay) network).getRankings(this, pLeaderboardId);
	}

	@Override
	public void onLeaderboardScoresLoaded(int pStatusCode, LeaderboardBuffer pLeaderboard, LeaderboardScoreBuffer pScores)
	{
		final String[][] rows = new String[ROW_COUNT][];
		int count = 0;
		if (pStatusCode == GamesClient.STATUS_OK && pScores != null)
		{
			// Stops at four rows or at the buffer's size, whichever is smaller; with 2 scores,
			// count ends at 2.
			for (; count < ROW_COUNT && count < pScores.getCount(); count++)
			{
				final LeaderboardScore score = pScores.get(count);
				// The strings are copied out because the buffers are closed below, before the
				// runnable reads the rows.
				rows[count] = new String[] { score.getDisplayRank(), score.getScoreHolderDisplayName(), score.getDisplayScore() };
			}
		}
		// Closed on any status, including failures where no row was read.
		if (pScores != null)
			pScores.close();
		if (pLeaderboard != null)
			pLeaderboard.close();

		// Final copy of count for the anonymous runnable; on a non-OK status it is 0 and every row
		// is hidden.
		final int rowCount = count;
		// The Text entities are changed on the engine's update thread rather than on the
		// callback's thread.
		mResourceManager.getEngine().runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				for (int i = 0; i < rowCount; i++)
				{
					mRanks[i].setText(fit(rows[i][0], RANK_CHARACTER_COUNT));
					mNames[i].setText(fit(rows[i][1], NAME_CHARACTER_COUNT));
					mScores[i].setText(fit(rows[i][2], SCORE_CHARACTER_COUNT));
				}
				setRowsVisible(rowCount);
			}
		});
	}

	private Text createText(float pX, float pY, int pCharacterCount, float pAnchorCenterX)
	{
		final Text text = new Text(pX, pY, mResourceManager.mFont, "", pCharacterCount, mResourceManager.getEngine().getVertexBufferObjectManager());
		text.setAnchorCenterX(pAnchorCenterX);
		this.attachChild(text);
		return text;
	}

	private void setRowsVisible(int pRowCount)
	{
		for (int i = 0; i < ROW_COUNT; i++)
		{
			mRanks[i].setVisible(i < pRowCount);
			mNames[i].setVisible(i < pRowCount);
			mScores[i].setVisible(i < pRowCount);
		}
	}

	private static String fit(String pText, int pCharacterCount)
	{
		if (pText == null)
			return "";
		// Example: "ABCDEFGHIJKL" with 10 gives "ABCDEFGHIJ", and null gives "".
		return (pText.length() > pCharacterCount) ? pText.substring(0, pCharacterCount) : pText;
	}
}
