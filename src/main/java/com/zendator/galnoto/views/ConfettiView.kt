/*
 * Plays a one-shot falling confetti animation made of many copies of one bitmap. The init block
 * scatters particles above the top edge. Each onDraw paints the particles still above the bottom
 * edge, each with its own 3D rotation and scale, and then calls updateParticles. That method
 * advances the particles by elapsed real time, then either invalidates to request the next frame
 * or hides the view once every particle has fallen past the bottom. The animation therefore only
 * starts when the view is first drawn.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util.ScreenMetrics
import java.util.LinkedList
import java.util.Random

class ConfettiView constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    constructor(context: Context?):this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?):this(context, attrs, 0)

    private val confettiBitmap = BitmapFactory.decodeResource(context?.resources, R.drawable.confetti)
    private val particles = LinkedList<Particle>()
    private val random = Random()
    /**
     * The spawn area uses the screen size, not this view's size.
     */
    private val screenWidth = ScreenMetrics.getScreenWidth(GalnoToApplication.instance)
    private val screenHeight = ScreenMetrics.getScreenHeight(GalnoToApplication.instance)
    private val matrix = Matrix()
    private val camera = Camera()
    /**
     * Zero means no frame has run yet; updateParticles then assumes a 10 ms step.
     */
    private var lastFrameTime: Long = 0

    init {
        var i = 0
        // The bound is inclusive, so 1601 particles are created. The arguments are scale 0–1, fall
        // speed 750–1250 px/s, spin 0–1000 and both drifts 0–600 degrees per second.
        while (i <= 1600) {
            val particle = Particle(
                    random.nextFloat(),
                    750 + random.nextFloat() * 500,
                    random.nextFloat()*1000,
                random.nextFloat() * 600, random.nextFloat()*600)
            particle.x = random.nextFloat() * screenWidth
            // Particles start up to 60% of the screen height above the top edge, so they enter at
            // staggered times.
            particle.y = -random.nextFloat() * screenHeight * .6f
            particles.add(particle)
            i++
        }
    }


    /**
     * updates the particle params and holds the flag
     * if the view should be hidden
     * 粒子系统
     */
    private fun updateParticles() {
        val delta = if (lastFrameTime > 0) SystemClock.elapsedRealtime() - lastFrameTime else 10L
        // Converts milliseconds to seconds. For example, a 16 ms frame with fallSpeed 1000 moves a
        // particle down 16 px.
        val time = delta / 1000.toFloat()
        lastFrameTime = SystemClock.elapsedRealtime()

        val iterator = particles.iterator();
        var viewIsDead = true;
        while(iterator.hasNext()) {
            val p = iterator.next()
            p.rotation += p.spinSpeed * time
            p.pivotX += p.driftSpeedX * time
            p.pivotY += p.driftSpeedY * time
            p.y += p.fallSpeed * time
            // A single particle still above the bottom edge is enough to keep the animation
            // running.
            if (viewIsDead && p.y < height) {
                viewIsDead = false
            }
        }

        if (viewIsDead) {
            // Hiding ends the frame loop because no further invalidate is issued from here;
            // particles are not reset.
            visibility = View.GONE
        } else {
            invalidate()
        }
    }


    /*
     * draws all bitmaps with different scale, rotation and position on the screen
     */
    override fun onDraw(canvas:Canvas) {
        super.onDraw(canvas)

        val it: Iterator<Particle> = particles.iterator()
        while (it.hasNext()) {
            val p = it.next()
            if (p.y < height) {
                camera.save()
                // Camera.rotate takes angles about the X, Y and Z axes, so rotation, pivotX and
                // pivotY are all angles in degrees here.
                camera.rotate(p.rotation, p.pivotX, p.pivotY)
                matrix.reset()
                camera.getMatrix(matrix)
                camera.restore()
                // The pre and post translations make the 3D rotation act about the bitmap's centre
                // rather than its top-left corner.
                matrix.preTranslate(-confettiBitmap.width / 2f, -confettiBitmap.height / 2f)
                matrix.postTranslate(confettiBitmap.width / 2f, confettiBitmap.height / 2f)
                // Scaling after rotation shrinks the whole rotated bitmap, which is then moved to
                // the particle's position.
                matrix.postScale(p.scale, p.scale)
                matrix.postTranslate(p.x, p.y)
                canvas.drawBitmap(confettiBitmap, matrix, null)
            }
        }

        // Advancing after drawing means each frame shows the positions computed during the
        // previous frame.
        updateParticles()
    }

    inner class Particle(val scale: Float, val fallSpeed: Float, val spinSpeed: Float, val driftSpeedX: Float, val driftSpeedY: Float) {
        var rotation = 0f
        var pivotX = 0f
        var pivotY = 0f
        var x = 0f
        var y = 0f
    }
}
