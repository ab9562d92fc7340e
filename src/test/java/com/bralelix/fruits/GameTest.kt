/*
 * Drives the real game end to end in one LWJGL3 window, started once for the whole class on its
 * own thread. Test code reaches the game only through onGl, which queues work onto that thread and
 * waits for the result. Game time moves only through framesLeft: render reports a delta of 1/60 s
 * while frames remain and 0 otherwise. Touches are faked by wrapping Gdx.input while touchX is
 * set. arrange resets the level so each landing has a predictable outcome.
 */
package com.bralelix.fruits

import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.Input
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS

/** Runs the real GameClass in a 540x960 LWJGL3 window; the game's clock moves only in advance(). */
class GameTest {
    /**
     * The window and game are shared by every test, so each test first resets the level via
     * arrange.
     */
    companion object {
        private val game = GameClass()
        /**
         * Read and written only on the GL thread, through onGl and render.
         */
        private var framesLeft = 0
        /**
         * Volatile because the test thread sets it directly while render reads it on the GL
         * thread.
         */
        @Volatile private var touchX: Int? = null
        private lateinit var thread: Thread
        /**
         * Taken inside create, before any frame or test runs, so it records the untouched start
         * state.
         */
        private lateinit var atStart: List<Any>

        /**
         * Throws ClassCastException if the current screen is not a LevelScreen.
         */
        private val level get() = game.screen as LevelScreen
        private val stage get() = Gdx.input.inputProcessor as Stage
        private fun player() = stage.actors.filterIsInstance<UserActor>().single()
        /**
         * Platforms live as children of Group actors and are flattened in group, then child,
         * order.
         */
        private fun platforms() =
            stage.actors.filterIsInstance<Group>().flatMap { it.children.filterIsInstance<Platform>() }

        @BeforeClass @JvmStatic
        fun start() {
            val created = CountDownLatch(1)
            val config = Lwjgl3ApplicationConfiguration()
            config.setWindowedMode(540, 960)
            config.disableAudio(true)
            // The LWJGL3 application runs its loop inside its constructor, so it gets its own
            // thread and the test thread stays free.
            thread = Thread {
                Lwjgl3Application(object : ApplicationListener by game {
                    override fun create() {
                        game.create()
                        atStart = listOf(
                            platforms().size, player().x, level.score,
                            stage.actors.filterIsInstance<Label>().map { it.text.toString() }
                        )
                        created.countDown()
                    }

                    override fun render() {
                        // The step is fixed before decrementing; for example, framesLeft = 2 gives
                        // two frames of 1/60 s and then frozen frames of 0.
                        val step = if (framesLeft > 0) 1 / 60f else 0f
                        if (framesLeft > 0) framesLeft--
                        Gdx.graphics = object : Graphics by Gdx.graphics {
                            override fun getDeltaTime() = step
                        }
                        touchX?.let { x ->
                            Gdx.input = object : Input by Gdx.input {
                                override fun isTouched() = true
                                override fun getX() = x
                            }
                        }
                        // Runs after both substitutions so the game's frame sees the faked delta
                        // and touch.
                        game.render()
                    }
                }, config)
            }
            thread.start()
            assertTrue(created.await(60, SECONDS))
        }

        @AfterClass @JvmStatic
        fun stop() {
            Gdx.app.exit()
            thread.join(10_000)
        }
    }

    /**
     * Exceptions thrown by block reach the test thread wrapped by get(), and a frame that never
     * comes fails after 10 s.
     */
    private fun <T> onGl(block: () -> T): T {
        val result = CompletableFuture<T>()
        Gdx.app.postRunnable {
            try {
                result.complete(block())
            } catch (e: Throwable) {
                result.completeExceptionally(e)
            }
        }
        return result.get(10, SECONDS)
    }

    /**
     * Polls every 20 ms and fails after 20 s.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!onGl(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    /** Runs the game for this many frames of 1/60 s; a landing comes after about 62. */
    private fun advance(frames: Int) {
        onGl { framesLeft = frames }
        // Blocks until render has consumed every requested frame.
        await { framesLeft == 0 }
    }

    /** Restarts the level and puts every platform under the player, spikes and bonuses far off. */
    private fun arrange(place: (Platform, UserActor) -> Unit = { _, _ -> }) = onGl {
        // Calling show() again rebuilds the level as it was at start.
        level.show()
        for (platform in platforms()) {
            platform.x = player().x
            // Moving spikes and bonuses to x = -2000 keeps the player from ever landing on them.
            platform.spikePosition = Vector2(-2000f, 0f)
            platform.bonusPosition = Vector2(-2000f, 0f)
        }
        val lowest = platforms().first()
        place(lowest, player())
        lowest
    }

    @Test
    fun startShowsTheLevelAndFollowsAResize() {
        // Expects 10 platforms, the player at x 270, score 0 and the labels "Score " and "0".
        assertEquals(listOf(10, 270f, 0, listOf("Score ", "0")), atStart)
        onGl { Gdx.graphics.setWindowedMode(600, 900) }
        await { level.screenWidth == 600f }
        onGl {
            assertEquals(900f, level.screenHeight)
            // 506 matches 900 × 540 / 960, the width that keeps the 540:960 ratio at the new
            // height.
            assertEquals(506, stage.viewport.screenWidth)
            // Restores the size so later tests see the original window.
            Gdx.graphics.setWindowedMode(540, 960)
        }
        await { level.screenWidth == 540f }
    }

    @Test
    fun spikeAndBonusStayOnAPlatformRightOfItsWidth() = onGl {
        val platform = Platform()
        platform.setBounds(500f, 0f, 450f, 18f)
        // Positions are assigned during draw, here called without a batch; the range is x 500 to
        // 500 + 450.
        platform.draw(null, 1f)
        assertTrue(platform.spikePosition!!.x in 500f..950f)
        assertTrue(platform.bonusPosition!!.x in 500f..950f)
    }

    @Test
    fun landingOnAPlatformScoresTwoAddsALineAndDropsTheLowest() {
        val lowest = arrange()
        val before = onGl { platforms().map { it.y } }
        advance(100)
        onGl {
            assertEquals(2, level.score)
            val after = platforms()
            assertEquals(11, after.size)
            // Every original platform drops by 300, and the new eleventh takes the old top one's
            // height.
            before.forEachIndexed { i, y -> assertEquals(y - 300, after[i].y, 0.01f) }
            assertEquals(before.last(), after.last().y)
        }
        advance(60)
        onGl {
            assertEquals(4, level.score)
            // The count stays at 11 because each new line now also drops the lowest one.
            assertEquals(11, platforms().size)
            assertFalse(lowest in platforms())
        }
    }

    @Test
    fun landingOnABonusScoresFiveAndHidesIt() {
        val bonusPlatform = arrange { lowest, player -> lowest.bonusPosition = Vector2(player.x + 100, 0f) }
        advance(100)
        onGl {
            // The total is 5, not 2 + 5, so a bonus landing replaces the platform score.
            assertEquals(5, level.score)
            assertFalse(bonusPlatform.drawBonus)
        }
    }

    @Test
    fun touchMovesThePlayer() {
        arrange()
        touchX = 100
        try {
            await { player().x == 100f }
        } finally {
            // Cleared in finally so no later test sees a touch.
            touchX = null
        }
    }

    private fun assertRestartsWhen(place: (Platform, UserActor) -> Unit) {
        arrange(place)
        // Score 7 makes the reset to 0 observable; player and stage are read in one frame.
        val (player, oldStage) = onGl { level.score = 7; player() to stage }
        val oldFont = onGl { stage.actors.filterIsInstance<Label>().first().style.font }
        advance(100)
        onGl {
            assertEquals(0, level.score)
            assertEquals(10, platforms().size)
            assertNotSame(player, player())
            assertTrue(oldStage.actors.isEmpty)
            // A texture handle of 0 shows the old label font was disposed.
            assertEquals(0, oldFont.region.texture.textureObjectHandle)
        }
    }

    @Test
    fun landingBesideAPlatformRestarts() = assertRestartsWhen { lowest, player -> lowest.x = player.x + 200 }

    @Test
    fun landingOnASpikeRestarts() = assertRestartsWhen { lowest, player ->
        lowest.spikePosition = Vector2(player.x + 80, 0f)
        // A line just below the edge, where the rebuilt player's hitbox starts out (at 0, 0).
        platforms()[1].setPosition(-10f, -5f)
    }
}
