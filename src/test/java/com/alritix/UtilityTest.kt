package com.alritix

import android.location.Location
import android.media.MediaPlayer
import android.os.Looper
import com.alritix.connection.HttpParamsHandler
import com.alritix.lbs.GeoParams
import com.alritix.lbs.route.RouteRequest
import com.alritix.lbs.route.RouteType
import com.alritix.lbs.route.Router
import com.alritix.lbs.route.RouterListener
import com.alritix.lbs.route.RouterPoint
import com.alritix.media.AudioPlayer
import com.alritix.media.MediaPlayerListener.MediaStatus
import com.alritix.thread.ImpThread
import com.alritix.util.ceilToTwoDecimals
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class UtilityTest {
    @Test
    fun geoParamsEqualOnlyWithTheSameFields() {
        val params = GeoParams().apply { key = "k"; appCert = "c" }
        assertEquals(params, GeoParams().apply { key = "k"; appCert = "c" })
        assertNotEquals(params, GeoParams().apply { key = "other"; appCert = "c" })
        assertNotEquals(params, GeoParams().apply { key = "k"; appCert = "other" })
    }

    @Test
    fun ceilingLeavesATwoDecimalFloatAsItIs() {
        assertEquals(1.23f, 1.23f.ceilToTwoDecimals())
    }

    @Test
    fun overlappingRoutesEachQueryTheirOwnRequest() {
        // Both fail before any network: the point-less request in Router, the address-less one in URLEncoder.
        val failedIn = Collections.synchronizedSet(HashSet<String>())
        val done = CountDownLatch(2)
        val router = Router(object : RouterListener {
            override fun onRouteFinished(points: ArrayList<RouterPoint>, aDistance: Double) = done.countDown()
            override fun onRouteFailed(aException: Exception?) {
                failedIn.add(aException?.stackTrace?.get(0)?.className)
                done.countDown()
            }
        })
        router.route(RouteRequest(RouteType.LAT_LNG), RouteRequest(RouteType.LAT_LNG))
        router.route(RouteRequest(RouteType.ADDRESS), RouteRequest(RouteType.ADDRESS))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(setOf(Router::class.java.name, "java.net.URLEncoder"), failedIn)
    }
}

@RunWith(RobolectricTestRunner::class)
class UtilityAndroidTest {
    @Test
    fun impThreadIsRunningOnlyWhileItExecutes() {
        var during = false
        val task = object : ImpThread() { override fun execute() { during = isRunning() } }
        assertFalse(task.isRunning())
        Thread(task).apply { start(); join() }
        assertTrue(during)
        assertFalse(task.isRunning())
    }

    @Test
    fun impThreadExecutesOnALooperThreadAndPassesOnItsError() {
        assertTrue(Looper.myLooper() != null)
        var ran = false
        object : ImpThread() { override fun execute() { ran = true } }.run()
        assertTrue(ran)
        assertThrows(IllegalStateException::class.java) {
            object : ImpThread() { override fun execute() = throw IllegalStateException("failed") }.run()
        }
    }

    @Test
    fun multipartTextFieldIsSentAsUtf8() {
        val body = ByteArrayOutputStream()
        val connection = object : HttpURLConnection(URL("http://localhost/")) {
            override fun getOutputStream() = body
            override fun connect() {}
            override fun disconnect() {}
            override fun usingProxy() = false
        }
        val file = File.createTempFile("part", ".txt").apply { writeText("x"); deleteOnExit() }
        HttpParamsHandler(hashMapOf<String, Any>("name" to "Café", "file" to file)).sendRequest(connection)
        assertTrue(body.toString("UTF-8").contains("\r\n\r\nCafé\r\n"))
    }

    @Test
    fun playbackErrorWithoutListenerDoesNotStopTheFailedPlayer() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { created, shadow ->
            player = created
            shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT
        }
        val audio = AudioPlayer(null)
        audio.play("song.mp3")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MediaStatus.PLAYING, audio.mediaStatus)
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        assertEquals(MediaStatus.UNREADY, audio.mediaStatus)
    }

    @Test
    fun locationTargetTakesAnAndroidLocation() {
        val target = Class.forName("com.alritix.lbs.route.RouteTarget\$Location").getDeclaredConstructor(Location::class.java)
        target.isAccessible = true
        target.newInstance(Location("gps"))
    }
}
