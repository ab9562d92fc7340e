/*
 * Stage actor for one platform. Each draw renders the platform, a spike and, while drawBonus is
 * true, a bonus, then rebuilds its hit rectangles from the current position. Spike and bonus x are
 * chosen at random on the first draw and kept afterwards; only x is used, and both sit on the
 * platform top. Because the rectangles are refreshed only after drawing, they always reflect the
 * position of the last frame drawn.
 */
package com.bralelix.fruits

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.bralelix.fruits.utils.AssetDescriptors

class Platform : Actor() {

    private var platformTexture: Texture = GameClass.assetManager.get(AssetDescriptors.platforma_texture)
    private var spikeTexture: Texture = GameClass.assetManager.get(AssetDescriptors.spikes_texture)
    private var bonusTexture: Texture = GameClass.assetManager.get(AssetDescriptors.bonus_texture)

    /**
     * These stay zero-sized until the first draw fills them in.
     */
    var collisionRectangle = Rectangle()
    var spikeRectangle = Rectangle()
    var bonusRectangle = Rectangle()
    /**
     * Fall zones are 500-wide strips on either side at platform height; e.g. x 100, width 400
     * gives left -400 to 100 and right 500 to 1000.
     */
    var fallRectangleLeft = Rectangle()
    var fallRectangleRight = Rectangle()

    /**
     * Null until the first draw picks a value.
     */
    var spikePosition: Vector2? = null
    var bonusPosition: Vector2? = null

    var drawBonus = true

    override fun draw(batch: Batch?, parentAlpha: Float) {
        // Each sprite is drawn with the actor's alpha and followed by a reset of alpha to 1, so a
        // fade does not carry over into later batch draws.
        batch?.setColor(batch.color.r, batch.color.g, batch.color.b, color.a)
        batch?.draw(platformTexture,
            x, y,
            originX, originY,
            width, height,
            scaleX, scaleY,
            rotation,
            0, 0,
            platformTexture.width, platformTexture.height,
            false, false
        )
        batch?.setColor(batch.color.r, batch.color.g, batch.color.b, 1f)
        if (spikePosition == null) {
            // Spike x is picked once, on first draw, between x and x + width minus half the spike
            // texture width; e.g. x 100, width 400, texture 64 gives 100 to 468.
            spikePosition = Vector2(MathUtils.random(x, (x + width - spikeTexture.width / 2)),0f)
        }
        batch?.setColor(batch.color.r, batch.color.g, batch.color.b, color.a)
        // Spike sits on the platform top, one tenth of the platform texture width wide, with its y
        // scale doubled.
        batch?.draw(spikeTexture,
            spikePosition!!.x, y + height,
            originX, originY,
            platformTexture.width / 10f, height,
            scaleX, scaleY * 2,
            rotation,
            0, 0,
            spikeTexture.width, spikeTexture.height,
            false, false
        )
        batch?.setColor(batch.color.r, batch.color.g, batch.color.b, 1f)
        if (bonusPosition == null) {
            bonusPosition = Vector2(MathUtils.random(x, (x + width - bonusTexture.width / 2)),0f)
        }
        // This flag only hides the sprite; bonusRectangle below is still updated every frame.
        if (drawBonus) {
            batch?.setColor(batch.color.r, batch.color.g, batch.color.b, color.a)
            batch?.draw(bonusTexture,
                bonusPosition!!.x, y + height,
                originX, originY,
                platformTexture.width / 20f, height,
                scaleX, scaleY * 2,
                rotation,
                0, 0,
                bonusTexture.width, bonusTexture.height,
                false, false
            )
            batch?.setColor(batch.color.r, batch.color.g, batch.color.b, 1f)
        }

        collisionRectangle.width = width
        collisionRectangle.height = height
        collisionRectangle.x = x
        collisionRectangle.y = y

        fallRectangleLeft.width = 500f
        fallRectangleLeft.height = height
        fallRectangleLeft.x = x - fallRectangleLeft.width
        fallRectangleLeft.y = y

        fallRectangleRight.width = 500f
        fallRectangleRight.height = height
        fallRectangleRight.x = x + collisionRectangle.width
        fallRectangleRight.y = y

        if (spikePosition != null) {
            // Hit box width comes from the actor width rather than the texture, shifted 20 right
            // and sunk 10 into the platform top.
            spikeRectangle.width = width / 10
            spikeRectangle.height = height
            spikeRectangle.x = spikePosition!!.x + 20f
            spikeRectangle.y = (y + height) - 10f
        }

        if (bonusPosition != null) {
            bonusRectangle.width = width / 15
            bonusRectangle.height = height
            bonusRectangle.x = bonusPosition!!.x
            bonusRectangle.y = (y + height) - 10f
            // Pushes the bonus off the spike: right by spike width + 20 when the spike is in the
            // left half, else 20 left of it. E.g. x 100, width 400, spike box x 220, width 40: 220
            // < 300, so the bonus moves 60 right. The check repeats each frame while they overlap.
            if (bonusRectangle.overlaps(spikeRectangle)) {
                if (spikeRectangle.x < x + width / 2) {
                    bonusPosition!!.x += spikeRectangle.width + 20
                } else {
                    bonusPosition!!.x = spikeRectangle.x - bonusRectangle.width - 20
                }
            }
        }
        super.draw(batch, parentAlpha)
    }
}
