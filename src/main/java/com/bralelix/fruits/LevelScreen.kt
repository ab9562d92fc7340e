/*
 * Runs a bouncing game on a libGDX stage: the player bounces up and down without end, and after
 * each bounce lookAtCollisions tests it against a stack of platforms. show() rebuilds everything
 * in a fixed order. The stage comes first, then the platforms, then the player, which reads the
 * first platform's y, then the font, then the UI, which needs the font. A scoring landing scrolls
 * the platforms down, adds a new top platform and drops the ones below the screen. Touching a fall
 * area or a spike restarts the level by calling show() again.
 */
package com.bralelix.fruits

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.Viewport
import com.bralelix.fruits.utils.AssetDescriptors

class LevelScreen : Screen {

    private lateinit var camera: OrthographicCamera
    private lateinit var levelStage: Stage
    var screenWidth = 0f
    var screenHeight = 0f

    private lateinit var player: UserActor

    /**
     * Sets the starting gap between platforms and the distance they scroll after each landing. For
     * example, platform 3 starts at screenHeight/5 + 900.
     */
    private var yOffset = 300f


    private lateinit var platformArray: Array<Platform>
    private lateinit var gameItemsGroup: Group

    /**
     * Set when a landing scores. It is cleared by show() and by each platform's scroll action once
     * its 0.5 s move ends.
     */
    private var isCollision = false

    private lateinit var bitmapFont: BitmapFont

    var score = 0
    private lateinit var scoreLabel: Label

    override fun show() {
        // show() also serves as the restart path, so score and collision state are reset before
        // the scene is rebuilt.
        isCollision = false
        score = 0
        initCamera()
        initBackground()
        initLines()
        initPlayer()
        initFont()
        initUI()

    }

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)

        levelStage.act(delta)
        camera.update()
        levelStage.draw()
        // The touch point arrives in screen pixels with y pointing down. It is unprojected into
        // camera space, and only x is copied, so the finger steers the player sideways while the
        // vertical bounce action keeps running.
        if (Gdx.input.isTouched) {
            val vector3 = Vector3()
            vector3.x = Gdx.input.x.toFloat()
            vector3.y = Gdx.input.y.toFloat()
            vector3.z = 0f
            camera.unproject(vector3)
            player.x = vector3.x

        }


    }

    private fun initCamera() {
        screenWidth = Gdx.graphics.width.toFloat()
        screenHeight = Gdx.graphics.height.toFloat()
        camera = OrthographicCamera()
        camera.setToOrtho(false, screenWidth, screenHeight)
        camera.update()
        val viewport: Viewport = FitViewport(screenWidth, screenHeight, camera)
        // On a restart the previous stage is disposed before the new one replaces it and takes
        // over input.
        if (::levelStage.isInitialized) levelStage.dispose()
        levelStage = Stage(viewport)
        levelStage.clear()
        Gdx.input.inputProcessor = levelStage
    }

    /**
     * Runs at the bottom of every bounce and checks platforms in array order, stopping at the
     * first hit. For a single platform, fall and spike areas are tested before the bonus, and the
     * bonus before the plain top. A bonus scores 5 and hides itself; the plain top scores 2.
     */
    private fun lookAtCollisions() {
        for (platform in platformArray) {
            if (platform.fallRectangleLeft.overlaps(player.collisionRectangle) ||
                platform.fallRectangleRight.overlaps(player.collisionRectangle)
            ) {

                // show() clears isCollision and replaces platformArray, so after a restart the
                // scroll block below is skipped.
                show()
                break
            }
            if (platform.spikeRectangle.overlaps(player.collisionRectangle)) {
                show()
                break
            }

            if (platform.bonusRectangle.overlaps(player.collisionRectangle)) {
                score += 5
                scoreLabel.setText(score)
                player.jump = true
                isCollision = true
                platform.drawBonus = false
                // The floating score text fades to transparent over 0.3 s and then removes itself
                // from the stage.
                val labelStyle = Label.LabelStyle(bitmapFont, Color.WHITE)
                val bonusLabel = Label("+5", labelStyle)
                bonusLabel.setSize(player.width, player.height / 10)
                bonusLabel.setPosition(
                    player.x + player.width / 2 - bonusLabel.width / 2,
                    player.y
                )
                levelStage.addActor(bonusLabel)
                bonusLabel.addAction(
                    Actions.sequence(
                        Actions.alpha(0f, 0.3f),
                        Actions.removeActor()
                    )
                )
                break
            }
            if (platform.collisionRectangle.overlaps(player.collisionRectangle)) {
                score += 2
                scoreLabel.setText(score)
                player.jump = true
                isCollision = true
                val labelStyle = Label.LabelStyle(bitmapFont, Color.WHITE)
                val bonusLabel = Label("+2", labelStyle)
                bonusLabel.setSize(player.width, player.height / 10)
                bonusLabel.setPosition(
                    player.x + player.width / 2 - bonusLabel.width / 2,
                    player.y
                )
                levelStage.addActor(bonusLabel)
                bonusLabel.addAction(
                    Actions.sequence(
                        Actions.alpha(0f, 0.3f),
                        Actions.removeActor()
                    )
                )
                break
            }
        }
        if (isCollision) {
            // Only platforms that already exist get the 0.5 s downward move. The platform added by
            // createNewLine stays where it is placed, so it ends up yOffset above the old top.
            for (platform in platformArray) {
                platform.addAction(
                    Actions.sequence(
                        Actions.moveBy(0f, -yOffset, 0.5f),
                        Actions.run { isCollision = false }
                    )
                )
            }
            createNewLine()
            // Actions run only on the next act, so these y values come from before this scroll. A
            // platform is therefore dropped only after an earlier scroll has already taken it
            // below -20.
            val i = platformArray.iterator()
            while (i.hasNext()) {
                val platform = i.next()
                if (platform.y < -20) {
                    gameItemsGroup.removeActor(platform)
                    i.remove()
                }
            }
        }
    }

    /**
     * The new platform is placed at the current y of the last one, before that one scrolls, and
     * last() throws if the array is empty. With screenWidth 1080 the width is 900 and x = 540 ±
     * 100 - 450, giving a range of -10 to 190.
     */
    private fun createNewLine() {
        val platform = Platform()
        platform.setSize(screenWidth / 1.2f, screenWidth / 30)
        platform.setPosition(screenWidth / 2 +
                MathUtils.random(-100f, 100f) - platform.width /2, platformArray.last().y)
        gameItemsGroup.addActor(platform)
        platformArray.add(platform)
    }

    private fun initBackground() {
        val bgImage = Image(GameClass.assetManager.get(AssetDescriptors.bg_texture))
        bgImage.setSize(screenWidth, screenHeight)
        bgImage.setPosition(0f, 0f)
        levelStage.addActor(bgImage)
    }

    private fun initPlayer() {
        player = UserActor()
        player.setSize(screenWidth / 3, screenHeight / 10)
        // The player starts one unit below the top edge of platform 0, so initLines must run
        // first.
        player.setPosition(screenWidth / 2, platformArray[0].y + platformArray[0].height - 1f)
        levelStage.addActor(player)
        // Each cycle rises screenHeight/6 in 0.5 s, falls back in 0.5 s, then checks collisions,
        // so landings are tested once per second.
        player.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.moveBy(0f, screenHeight / 6, .5f),
                    Actions.moveBy(0f, -screenHeight / 6, .5f),
                    Actions.run { lookAtCollisions() }
                )
            )
        )
    }

    /**
     * Builds ten platforms, each one yOffset above the last, and adds their group to levelStage,
     * so it needs initCamera to have run. With screenHeight 1920 they start at y 384, 684 and so
     * on up to 3084.
     */
    fun initLines() {
        platformArray = Array<Platform>()
        platformArray.clear()
        gameItemsGroup = Group()
        gameItemsGroup.clear()
        for (i in 0..9) {
            val platform = Platform()
            platform.setSize(screenWidth / 1.2f, screenWidth / 30)
            platform.setPosition(
                screenWidth / 2 +
                        MathUtils.random(-100f, 100f) - platform.width /2
                , screenHeight / 5 + i * yOffset
            )
            gameItemsGroup.addActor(platform)
            platformArray.add(platform)

        }
        levelStage.addActor(gameItemsGroup)
    }

    private fun initFont() {
        val generator = FreeTypeFontGenerator(Gdx.files.internal("bitmapfont/romanesque.ttf"))
        val param = FreeTypeFontGenerator.FreeTypeFontParameter()
        // The font size scales with screen density, so a density of 2 gives 88 px. The previous
        // font is disposed on restart, and the generator is released once the font is built.
        param.size = (44 * Gdx.graphics.density).toInt()
        param.color = Color.WHITE
        if (::bitmapFont.isInitialized) bitmapFont.dispose()
        bitmapFont = generator.generateFont(param)
        generator.dispose()
    }

    private fun initUI() {
        val table = Table()
        val scoreBarImage: Image =
            Image(GameClass.assetManager.get(AssetDescriptors.score_bar_texture))
        table.setSize(screenWidth, screenHeight)
        // The table is shifted up by half the screen less half the bar height. With a 1920 px
        // screen that is 960 - 137 = 823, so the centred bar sits at the top edge.
        table.setPosition(0f, (screenHeight / 2 - screenHeight / 14))
        table.add(scoreBarImage).width(screenWidth).height(screenHeight / 7)
        levelStage.addActor(table)

        val labelStyle = Label.LabelStyle(bitmapFont, Color.BLACK)
        val scoreText = Label("Score ", labelStyle)
        scoreText.setSize(300f, 100f)
        scoreText.setPosition(
            scoreBarImage.x + scoreBarImage.width / 10,
            screenHeight - screenHeight / 11
        )
        levelStage.addActor(scoreText)

        val scoreLabelStyle = Label.LabelStyle(bitmapFont, Color.WHITE)
        // Shows the starting score. lookAtCollisions later updates it through setText.
        scoreLabel = Label("$score", scoreLabelStyle)
        scoreLabel.setSize(300f, 100f)
        scoreLabel.setPosition(
            scoreBarImage.x + scoreBarImage.width / 2,
            screenHeight - screenHeight / 11
        )
        levelStage.addActor(scoreLabel)
    }

    override fun resize(width: Int, height: Int) {
        // The camera takes the window size, while the stage's FitViewport keeps the world size set
        // in initCamera and scales it to fit.
        screenWidth = Gdx.graphics.width.toFloat()
        screenHeight = Gdx.graphics.height.toFloat()
        camera.viewportWidth = screenWidth
        camera.viewportHeight = screenHeight
        camera.update()
        levelStage.viewport.update(width, height)
    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun hide() {

    }

    /**
     * Both lateinit fields must have been set by show() before this runs.
     */
    override fun dispose() {
        levelStage.dispose()
        bitmapFont.dispose()
    }
}
