// Stand-in for AndEngine (GLES2-AnchorCenter): the engine's sound manager.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
}
