// Stand-in for AndEngine (GLES2-AnchorCenter): the engine's music manager.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
}
