package com.dordario.eew.view.unit.soundPlayer.soundService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dordario.eew.util.StoragePaths;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundData;
import com.dordario.eew.view.unit.soundPlayer.objects.SoundServiceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import unnamed.SoundPlaybackState2;
import unnamed.SoundPlayerState;

/**
 * Play-all in the unit sound service: the unit's sound, where StoragePaths puts it, starts
 * playing in the service's play-all mode (its notification shows pause), and the notification's
 * close action stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitSoundServiceTest {

    @Test
    public void playAllStartsAndStops() throws Exception {
        File dir = new File(StoragePaths.getBookFolderPath(1));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "1_1_1.ogg"))) {
            out.write(new byte[]{'O', 'g', 'g', 'S'});
        }
        UnitSoundService service = Robolectric.buildService(UnitSoundService.class).create().get();
        SoundData sound = new SoundData();
        sound.setServiceType(SoundServiceType.PLAY_ALL);
        sound.setSectionNumber(1);
        sound.setTrackNumber(1);
        sound.setItemNumber(1);
        sound.buildFileName();
        SoundPlayerState state = new SoundPlayerState();
        state.setPlayback(new SoundPlaybackState2());
        state.setSounds(Collections.singletonList(sound));
        state.setPosition(0);

        service.getPlaybackManager().restoreState(state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SoundServiceType.PLAY_ALL, ((PlaybackInfo) service.getPlaybackManager()).getServiceType());
        // The notification reopens the unit at this word.
        Intent reopen = service.getPlaybackManager().getPlaybackManager().getIntent();
        assertEquals("com.dordario.eew.view.unit.UnitActivity", reopen.getComponent().getClassName());
        assertEquals(1, reopen.getIntExtra("unit_id", -1));

        service.sendBroadcast(new Intent("com.dordario.eew.unitSoundService.action.close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
