/*
 * Plays looping MIDI music and one-shot sound effects through MMAPI players, driven by integer
 * event codes passed to onEvent. The soundOn, sfxOn and musicOn flags gate all playback. Effects
 * also need mixingSupported, which stays false until checkMixingSupport reads the platform
 * property. Effect players are created lazily, first as WAV and then as MPEG if that fails, and
 * are kept for reuse until stopAllSfx closes them.
 */
package GalsaTor;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {
    /**
     * Levels are passed to VolumeControl.setLevel, which uses a 0 to 100 scale.
     */
    private static int musicVolume = 50;
    private static int sfxVolume = 40;
    private boolean mixingSupported = false;
    private boolean soundOn = true;
    private boolean sfxOn = true;
    private boolean musicOn = true;
    private Player musicPlayer;
    private Player[] sfxPlayers;
    private boolean[] sfxEnabled;
    private static String menuMusicPath = "/mainMenu.mid";
    /**
     * Eighteen entries that cycle through three tunes, indexed by the Integer data of event 2.
     */
    private static String[] levelMusicPaths = new String[]{"/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid"};
    private static String[] sfxPaths = new String[]{"/bump.wav", "/nitro.wav", "/break.wav", "/beep.wav"};

    public SoundManager() {
        // Seventeen slots, of which only the first four have paths; stopAllSfx still walks all 17.
        this.sfxPlayers = new Player[17];
        this.sfxEnabled = new boolean[]{true, true, true, true};
    }

    public final void enableSound() {
        this.soundOn = true;
    }

    public final void disableSound() {
        this.soundOn = false;
    }

    public final boolean isSoundOn() {
        return this.soundOn;
    }

    private void playMidi(String path, int volume) {
        if (this.soundOn && this.musicOn) {
            try {
                this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(path), "audio/midi");
                // A loop count of −1 repeats the tune without end. Volume is set after start, and
                // only if the player exposes VolumeControl.
                this.musicPlayer.setLoopCount(-1);
                this.musicPlayer.start();
                VolumeControl volumeControl = (VolumeControl)this.musicPlayer.getControl("VolumeControl");
                if (volumeControl != null) {
                    volumeControl.setLevel(volume);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                Logger.log(2, "Playing mid failed");
            }
        }
    }

    public final void pauseMusic() {
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.stop();
            }
        }
        catch (Exception exception) {
        }
    }

    public final void resumeMusic() {
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.start();
            }
        }
        catch (Exception exception) {
        }
    }

    private void stopAndCloseMusic() {
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.stop();
                this.musicPlayer.close();
                this.musicPlayer = null;
            }
        }
        catch (Exception exception) {
        }
    }

    /**
     * Closes the music player as well as every effect player, and nulls the slots so later calls
     * recreate them.
     */
    public final void stopAllSfx() {
        this.stopAndCloseMusic();
        for (int i = 0; i < 17; ++i) {
            try {
                if (this.sfxPlayers[i] == null) continue;
                this.sfxPlayers[i].stop();
                this.sfxPlayers[i].close();
                this.sfxPlayers[i] = null;
                continue;
            }
            catch (Exception exception) {
            }
        }
    }

    private void preloadSfx() {
        for (int i = 0; i < sfxPaths.length; ++i) {
            if (!this.sfxEnabled[i]) continue;
            // Nothing is preloaded while sound or effects are off, or before mixing support has
            // been confirmed.
            if (!this.soundOn || !this.sfxOn || !this.mixingSupported) continue;
            try {
                if (this.sfxPlayers[i] == null) {
                    this.sfxPlayers[i] = Manager.createPlayer(this.getClass().getResourceAsStream(sfxPaths[i]), "audio/x-wav");
                }
                // Realizing and prefetching ahead of time reduces start latency. On success, the
                // MPEG attempt is skipped.
                this.sfxPlayers[i].realize();
                this.sfxPlayers[i].prefetch();
                continue;
            }
            catch (Exception exception) {
            }
            // fall back to MPEG audio when WAV playback is unavailable
            try {
                if (this.sfxPlayers[i] == null) {
                    this.sfxPlayers[i] = Manager.createPlayer(this.getClass().getResourceAsStream(sfxPaths[i]), "audio/mpeg");
                }
                this.sfxPlayers[i].realize();
                this.sfxPlayers[i].prefetch();
            }
            catch (Exception exception) {
            }
        }
    }

    public final boolean checkMixingSupport() {
        try {
            // A missing property makes compareTo throw on null; the result is then false and
            // mixingSupported is left unchanged.
            this.mixingSupported = System.getProperty("supports.mixing").compareTo("true") == 0;
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }

    private void playSfx(int index) {
        VolumeControl volumeControl;
        if (!this.soundOn || !this.sfxOn || !this.mixingSupported) {
            return;
        }
        try {
            // The WAV attempt goes first; any exception falls through to the MPEG attempt in the
            // catch.
            if (this.sfxPlayers[index] == null) {
                this.sfxPlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream(sfxPaths[index]), "audio/x-wav");
            }
            if (this.sfxPlayers[index] != null) {
                volumeControl = (VolumeControl)this.sfxPlayers[index].getControl("VolumeControl");
                if (volumeControl != null) {
                    volumeControl.setLevel(sfxVolume);
                }
            }
            // An effect that is already playing is not restarted.
            if (this.sfxPlayers[index].getState() != Player.STARTED) {
                this.sfxPlayers[index].start();
            }
        }
        catch (Exception exception) {
            try {
                if (this.sfxPlayers[index] == null) {
                    this.sfxPlayers[index] = Manager.createPlayer(this.getClass().getResourceAsStream(sfxPaths[index]), "audio/mpeg");
                }
                if (this.sfxPlayers[index] != null) {
                    volumeControl = (VolumeControl)this.sfxPlayers[index].getControl("VolumeControl");
                    if (volumeControl != null) {
                        volumeControl.setLevel(sfxVolume);
                    }
                }
                if (this.sfxPlayers[index].getState() != Player.STARTED) {
                    this.sfxPlayers[index].start();
                }
            }
            catch (Exception exception2) {
            }
        }
    }

    public final void onEvent(int event, Object data) {
        switch (event) {
            // Event 0 starts the menu tune.
            case 0: {
                this.playMidi(menuMusicPath, musicVolume);
                break;
            }
            // Re-enables sound. The Integer data 3 selects the menu tune; any other value preloads
            // effects and starts level tune 0. Data that is not an Integer throws
            // ClassCastException.
            case 15: {
                this.soundOn = true;
                int state = ((Integer)data).intValue();
                if (state != 3) {
                    this.preloadSfx();
                    this.playMidi(levelMusicPaths[0], musicVolume);
                    break;
                }
                this.playMidi(menuMusicPath, musicVolume);
                break;
            }
            // Stops everything and mutes until event 15 turns sound back on.
            case 16: {
                this.stopAllSfx();
                this.soundOn = false;
                break;
            }
            // Events 7 and 8 share the bump effect, 13 and 14 the nitro effect, 10 the break
            // effect, and 3 and 4 the beep.
            case 7: 
            case 8: {
                this.playSfx(0);
                break;
            }
            case 13: 
            case 14: {
                this.playSfx(1);
                break;
            }
            case 10: {
                this.playSfx(2);
                break;
            }
            case 3: 
            case 4: {
                this.playSfx(3);
                break;
            }
            // Replaces the current tune with the level tune given by the data, which must be
            // between 0 and 17, then preloads effects.
            case 2: {
                this.stopAndCloseMusic();
                int track = ((Integer)data).intValue();
                this.playMidi(levelMusicPaths[track], musicVolume);
                this.preloadSfx();
                break;
            }
            // Event 1 falls out of the switch without doing anything.
            case 1: {
            }
        }
    }

}
