package app.rentezo.alias

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the backend stand-in, launches MainActivity through the
 * manifest's application, lets the splash pass and saves a screenshot. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample : AppTest() {
    @Test
    fun start() {
        launch()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/start-screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached ${activity.resources.getResourceEntryName(destination!!)}; screenshot: $png")
    }
}
