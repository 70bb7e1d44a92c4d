/*
 * Loads the game's sound effects and music tracks from assets into two SparseArrays keyed by the
 * int constants, and plays, stops and pauses them subject to two on/off flags. playFX and stopFX
 * use the looked-up Sound without a null check, so loadSounds must run before them. Effect ids and
 * music ids index separate arrays, which is why MENU_MUSIC and ALIEN_DEATH can both be 1. Music
 * keeps one current track: playMusic swaps it in and pauses the previous one, and the volume,
 * pause, resume and enable methods act on that track.
 */
package com.dalveLio.SaveTheEarth.Resources;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;

@SuppressLint("UseSparseArrays")
public class SoundManager {
	
	// ===========================================================
	// Constants
	// ===========================================================
	//MUSICS
	public static final int MENU_MUSIC = 1;
	public static final int GAME_MUSIC = 2;
	//SOUNDS FOR BOSS FIGHTS
	public static final int BOSS1 = 20;
	public static final int BOSS2 = 21;
	public static final int BOSS3 = 22;
	//SOUND FOR INGAME EVENTS
	public static final int ALIEN_DEATH = 1;
	public static final int DEFAULT_PROJECTILE = 2;
	public static final int SUPER_BEAM = 3;
	public static final int STORM = 19;
	public static final int METEOR = 17;
	public static final int ENEMY_SHOT = 23;
	public static final int EXPLOSION = 18;
	public static final int DIE = 16;
	//SOUND FOR COLLECTABLE ITEMS
	public static final int COIN = 5;
	//OPTION SOUNDS
	public static final int TELEPORT = 10;
	public static final int SHIELD = 11;
	public static final int POWERUP = 12;
	public static final int ELECTRIC = 14;
	public static final int BULLET_TIME = 13;
	//ABILITY SOUNDS FOR COLLECTABLE ITEMS
	public static final int HADUKEN = 6;
	public static final int ROCKET = 7;
	public static final int MINE = 8;
	public static final int SUPERPOWER = 9;
	//USER INTERFACE
	public static final int BUTTON = 4;
	public static final int CINEMATIC = 15;
	
	// ===========================================================
	// Fields
	// ===========================================================

	private boolean mIsMusicActive = false;
	/**
	 * Both flags start false; loadSounds can only turn them on from saved options, and the setters
	 * change them afterwards.
	 */
	private boolean mAreSoundsFXEnabled = false;

	private SparseArray<Sound> mSounds;
	
	private SparseArray<Music> mMusics;
	
	private Music mCurrentMusic;
	
	/**
	 * -1 marks that playMusic has not been called yet, so any first id counts as a switch.
	 */
	private int mCurrentMusicId = -1;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SoundManager() {
		// These base paths are static factory settings, so every later asset load through either
		// factory, not only this class's, is resolved under sfx/ or mfx/.
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("mfx/");
		// Initial capacities only; the arrays grow as loadSounds adds more entries.
		mSounds = new SparseArray<Sound>(10);
		mMusics = new SparseArray<Music>(2);
	}
	

	// ===========================================================
	// Methods
	// ===========================================================
	
	

	public void loadSounds(Engine pEngine, Activity pActivity) {

		Log.v("RESOURCE MANAGER", "LOADING SOUNDS");
		// Only ever sets the flag to true; a disabled option leaves whatever value the flag
		// already had.
		if (GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_MUSIC))
			mIsMusicActive = true;
		if (GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_SOUNDS))
			mAreSoundsFXEnabled = true;
		
		// One try covers every effect: an IOException stops at the failing file, the ids after it
		// stay unmapped, and only a log line is written.
		try {
			mSounds.put(ALIEN_DEATH,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"alienDeath3" + ".mp3"));
			mSounds.put(DEFAULT_PROJECTILE,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"defaultProjectile" + ".mp3"));
			mSounds.put(SUPER_BEAM,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"superBeam" + ".ogg"));
			mSounds.put(BUTTON,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"button" + ".mp3"));
			mSounds.put(COIN,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"coin" + ".mp3"));
			mSounds.put(HADUKEN,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"haduken" + ".mp3"));
			mSounds.put(ROCKET,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"rocket" + ".mp3"));
			mSounds.put(MINE,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"mine" + ".mp3"));
			mSounds.put(SUPERPOWER,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"superPower" + ".mp3"));
			mSounds.put(TELEPORT,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"teletransport" + ".mp3"));
			mSounds.put(SHIELD,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"shield2" + ".mp3"));
			mSounds.put(POWERUP,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"powerUp" + ".mp3"));
			mSounds.put(BULLET_TIME,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"bulletTime" + ".mp3"));
			mSounds.put(ELECTRIC,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"electric" + ".mp3"));		
			mSounds.put(CINEMATIC,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"cinematic3" + ".mp3"));
			mSounds.put(DIE,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"die" + ".mp3"));	
			mSounds.put(METEOR,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"meteor" + ".mp3"));	
			mSounds.put(EXPLOSION,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"explosion" + ".mp3"));
			mSounds.put(STORM,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"storm" + ".mp3"));	
			mSounds.put(BOSS1,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"boss1" + ".mp3"));	
			mSounds.put(BOSS2,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"boss2" + ".mp3"));	
			mSounds.put(BOSS3,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"boss3" + ".mp3"));	
			mSounds.put(ENEMY_SHOT,SoundFactory.createSoundFromAsset(pEngine.getSoundManager(), pActivity,
					"enemyShot" + ".mp3"));	
			
		} catch (final IOException e) {
			Log.v("Sounds Load", "Exception:" + e.getMessage());
		}

		Log.v("RESOURCE MANAGER", "LOADING MUSIC");

		// Same all-or-rest pattern for music; after a failure MENU_MUSIC or GAME_MUSIC may be
		// unmapped, which playMusic tolerates by its null check.
		try {
			mMusics.put(MENU_MUSIC,MusicFactory.createMusicFromAsset(pEngine.getMusicManager(), pActivity, "STETheme" + ".mp3"));
			mMusics.put(GAME_MUSIC,MusicFactory.createMusicFromAsset(pEngine.getMusicManager(), pActivity, "STEGame" + ".mp3"));
			
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	// ===========================================================
	// Getters & Setters
	// ===========================================================

	public void setMusicEnabled(boolean pEnabled) {
		// Uses mCurrentMusic directly, so playMusic must already have set a current track.
		mIsMusicActive = pEnabled;
		if(pEnabled)
			mCurrentMusic.play();
		else
			mCurrentMusic.pause();
	}

	public void setsoundsFXEnabled(boolean pEnabled) {
		mAreSoundsFXEnabled = pEnabled;
	}
	public Sound getFX(int pSoundId) {
		return mSounds.get(pSoundId);
	}
	/**
	 * Does nothing while effects are disabled.
	 */
	public void playFX(int pSoundId) {
		if (mAreSoundsFXEnabled)
			mSounds.get(pSoundId).play();
	}

	public void playFX(int pSoundId, float pVolumeLevel) {
		if (mAreSoundsFXEnabled)
		{
			// The volume is stored on the shared Sound object, so later playFX(int) calls for the
			// same id play at this level too.
			mSounds.get(pSoundId).setVolume(pVolumeLevel);
			mSounds.get(pSoundId).play();
		}
	}
	public void playFX(int pSoundId,float pVolumeLevel ,boolean pShouldLoop) {
		if (mAreSoundsFXEnabled)
		{
			mSounds.get(pSoundId).setLoopCount(-1);

			// Set after setLoopCount so that pShouldLoop has the last say on whether the effect
			// repeats.
			mSounds.get(pSoundId).setLooping(pShouldLoop);

			mSounds.get(pSoundId).setVolume(pVolumeLevel);
			
			mSounds.get(pSoundId).play();
		}
	}
	/**
	 * Not gated by the effects flag, so a looping effect can still be stopped after effects are
	 * switched off.
	 */
	public void stopFX(int pSoundId) {
		mSounds.get(pSoundId).stop();
	}

	public void playMusic(int pMusicId) {
		// Switching to a different id first pauses the old track through stopMusic, which only
		// acts while music is active.
		if(mCurrentMusicId != pMusicId && mCurrentMusic != null)
		{
			 stopMusic(mCurrentMusicId);
		}
		// A track that is already playing is left untouched, so repeating the call with the same
		// id does not restart it; otherwise it loops from position 0 at full volume.
		if (mIsMusicActive && (mMusics.get(pMusicId) != null)) {
			if(!mMusics.get(pMusicId).isPlaying())
			{
				mMusics.get(pMusicId).setLooping(true);
				mMusics.get(pMusicId).seekTo(0);
				mMusics.get(pMusicId).play();
				mMusics.get(pMusicId).setVolume(1);
			}
		}		
		// Recorded even while music is off, so a later setMusicEnabled(true) starts this track; an
		// unknown id makes the current track null.
		this.mCurrentMusicId = pMusicId;
		this.mCurrentMusic = mMusics.get(pMusicId);
	}
	public void setMusicVolume(float pVolumeLevel) {
		if(this.mCurrentMusic != null)
			this.mCurrentMusic.setVolume(pVolumeLevel);		
	}
	/**
	 * Calls resume instead of seeking, so the track continues from where pauseCurrentMusic or
	 * stopMusic left it.
	 */
	public void resumeCurrentMusic() {
		if (mIsMusicActive && mCurrentMusic!=null) {
			if(!mCurrentMusic.isPlaying())
			{
				mCurrentMusic.resume();
			}
		}
	}
	/**
	 * Pauses rather than stops, so the track can resume later or be restarted from 0 by playMusic.
	 */
	public void stopMusic(int pMusicId) {

		if (mIsMusicActive && mMusics.get(pMusicId) != null) {
			if(mMusics.get(pMusicId).isPlaying())
			{
				mMusics.get(pMusicId).pause();
			}
		}
	}

	public void pauseCurrentMusic() {
		if (mIsMusicActive && mCurrentMusic != null) {
			if (mCurrentMusic.isPlaying()) {
				mCurrentMusic.pause();
			}
		}
	}
}
