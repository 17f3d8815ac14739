/*
 * Turns accelerometer readings into calls of onShake. listen() registers this object at the UI
 * rate, each reading's length is measured in multiples of gravity, and stop() unregisters it, so
 * callers pair listen with stop.
 */
package com.instabug.library

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/** Hears a shake of the device (2.5 g or more, at most once a second) while a screen is shown. */
internal class ShakeDetector(context: Context, private val onShake: () -> Unit) : SensorEventListener {
    private val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var lastShake = 0L

    fun listen() {
        // Returns without registering when there is no sensor service or no accelerometer.
        val accelerometer = sensors?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        sensors?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        // Gravity is part of the reading, so a device at rest gives about 1, and a reading of (0,
        // 0, 29.4) gives about 3 and fires.
        val force = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        val now = System.currentTimeMillis()
        if (force >= 2.5f && now - lastShake > 1000) {
            lastShake = now
            onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
