/*
 * Player actor that draws the hero texture at half the actor width and, on each draw, rebuilds a
 * thin collision rectangle along its bottom edge; jump is a flag not read here.
 */
package com.bralelix.fruits

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.scenes.scene2d.Actor
import com.bralelix.fruits.utils.AssetDescriptors

class UserActor : Actor()
{

    var actorTexture: Texture = GameClass.assetManager.get(AssetDescriptors.hero_texture)
    var collisionRectangle = Rectangle()
    var jump = false

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.setColor(batch.color.r, batch.color.g, batch.color.b, color.a)
        batch?.draw(actorTexture,
            x, y,
            originX, originY,
            width / 2, height,
            scaleX, scaleY,
            rotation,
            0, 0,
            actorTexture.width, actorTexture.height,
            false, false
        )
        batch?.setColor(batch.color.r, batch.color.g, batch.color.b, 1f)


        // Sized from the texture, not the actor: e.g. a 200x400 texture gives a 50x20 box at x +
        // 50·2 − 10 = x + 90.
        collisionRectangle.width = actorTexture.width.toFloat() / 4
        collisionRectangle.height = actorTexture.height / 20f
        collisionRectangle.x = x + collisionRectangle.width * 2 - 10
        collisionRectangle.y = y

    }
}
