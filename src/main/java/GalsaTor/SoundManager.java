package GalsaTor;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays MIDI music and up to four sound effects. Effects play only if the device reports mixing
 * support.
 */
public final class SoundManager {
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
    private static String[] levelMusicPaths = new String[]{"/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid"};
    private static String[] sfxPaths = new String[]{"/bump.wav", "/nitro.wav", "/break.wav", "/beep.wav"};

    public SoundManager() {
        // 17 slots are created but only the first four are used, for the four effect paths.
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

    private void playMidi(String string, int n) {
        if (this.soundOn && this.musicOn) {
            try {
                int n2;
                // A new player replaces the previous reference without closing it. Callers stop it
                // first where needed.
                this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(string), "audio/midi");
                // A loop count of −1 repeats the music forever.
                this.musicPlayer.setLoopCount(-1);
                this.musicPlayer.start();
                VolumeControl volumeControl = (VolumeControl)((Controllable)this.musicPlayer).getControl("VolumeControl");
                if (volumeControl != null) {
                    n2 = n;
                    volumeControl.setLevel(n2);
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

    public final void stopAllSfx() {
        this.stopAndCloseMusic();
        for (int n = 0; n < 17; ++n) {
            int n2 = n;
            try {
                if (this.sfxPlayers[n2] == null) continue;
                this.sfxPlayers[n2].stop();
                this.sfxPlayers[n2].close();
                this.sfxPlayers[n2] = null;
                continue;
            }
            catch (Exception exception) {
            }
        }
    }

    private void preloadSfx() {
        for (int n = 0; n < sfxPaths.length; ++n) {
            if (!this.sfxEnabled[n]) continue;
            int n2 = n;
            // Effects are loaded only when sound and effects are on and mixing is supported, all
            // checked for each entry.
            if (!this.soundOn || !this.sfxOn || !this.mixingSupported) continue;
            try {
                if (this.sfxPlayers[n2] == null) {
                    this.sfxPlayers[n2] = Manager.createPlayer(this.getClass().getResourceAsStream(sfxPaths[n2]), "audio/x-wav");
                }
                this.sfxPlayers[n2].realize();
                this.sfxPlayers[n2].prefetch();
                continue;
            }
            catch (Exception exception) {
            }
            // fall back to MPEG audio when WAV playback is unavailable
            try {
                if (this.sfxPlayers[n2] == null) {
                    this.sfxPlayers[n2] = Manager.createPlayer(this.getClass().getResourceAsStream(sfxPaths[n2]), "audio/mpeg");
                }
                this.sfxPlayers[n2].realize();
                this.sfxPlayers[n2].prefetch();
            }
            catch (Exception exception) {
            }
        }
    }

    public final boolean checkMixingSupport() {
        try {
            // If the property is missing, compareTo throws, and the method returns false with
            // mixingSupported unchanged.
            this.mixingSupported = System.getProperty("supports.mixing").compareTo("true") == 0;
            boolean bl = true;
            return bl;
        }
        catch (Exception exception) {
            return false;
        }
    }

    private void playSfx(int n) {
        VolumeControl volumeControl;
        Controllable controllable;
        int n2 = 0;
        int n3 = n;
        SoundManager soundManager = this;
        if (!soundManager.soundOn || !soundManager.sfxOn || !soundManager.mixingSupported) {
            return;
        }
        try {
            if (soundManager.sfxPlayers[n3] == null) {
                soundManager.sfxPlayers[n3] = Manager.createPlayer(soundManager.getClass().getResourceAsStream(sfxPaths[n3]), "audio/x-wav");
            }
            if (soundManager.sfxPlayers[n3] != null) {
                controllable = (Controllable)soundManager.sfxPlayers[n3];
                volumeControl = (VolumeControl)controllable.getControl("VolumeControl");
                if (volumeControl != null) {
                    n2 = sfxVolume;
                    volumeControl.setLevel(n2);
                }
            }
            // 400 is Player.STARTED, so an effect that is already playing is not restarted.
            if (soundManager.sfxPlayers[n3].getState() != 400) {
                soundManager.sfxPlayers[n3].start();
            }
        }
        catch (Exception exception) {
            try {
                if (soundManager.sfxPlayers[n3] == null) {
                    soundManager.sfxPlayers[n3] = Manager.createPlayer(soundManager.getClass().getResourceAsStream(sfxPaths[n3]), "audio/mpeg");
                }
                if (soundManager.sfxPlayers[n3] != null) {
                    controllable = (Controllable)soundManager.sfxPlayers[n3];
                    volumeControl = (VolumeControl)controllable.getControl("VolumeControl");
                    if (volumeControl != null) {
                        n2 = sfxVolume;
                        volumeControl.setLevel(n2);
                    }
                }
                if (soundManager.sfxPlayers[n3].getState() != 400) {
                    soundManager.sfxPlayers[n3].start();
                }
            }
            catch (Exception exception2) {
            }
        }
    }

    public final void onEvent(int n, Object object) {
        switch (n) {
            case 0: {
                String string = menuMusicPath;
                int n2 = musicVolume;
                this.playMidi(string, n2);
                break;
            }
            // The payload must be an Integer. Value 3 plays menu music without preloading effects,
            // and the others play the first level track.
            case 15: {
                this.soundOn = true;
                int n3 = ((Integer)object).intValue();
                if (n3 != 3) {
                    this.preloadSfx();
                    String string = levelMusicPaths[0];
                    int n4 = musicVolume;
                    this.playMidi(string, n4);
                    break;
                }
                String string = menuMusicPath;
                int n5 = musicVolume;
                this.playMidi(string, n5);
                break;
            }
            case 16: {
                // Stops both the music and the effects before muting, so nothing keeps playing.
                this.stopAllSfx();
                this.soundOn = false;
                break;
            }
            case 7: 
            case 8: {
                int n6 = 0;
                this.playSfx(n6);
                break;
            }
            case 13: 
            case 14: {
                int n7 = 1;
                this.playSfx(n7);
                break;
            }
            case 10: {
                int n8 = 2;
                this.playSfx(n8);
                break;
            }
            case 3: 
            case 4: {
                int n9 = 3;
                this.playSfx(n9);
                break;
            }
            case 2: {
                this.stopAndCloseMusic();
                // The payload indexes levelMusicPaths (0 to 17). The old track is closed first so
                // it does not overlap the new one.
                int n10 = (Integer)object;
                String string = levelMusicPaths[n10];
                int n11 = musicVolume;
                this.playMidi(string, n11);
                this.preloadSfx();
                break;
            }
            case 1: {
            }
        }
    }

}
