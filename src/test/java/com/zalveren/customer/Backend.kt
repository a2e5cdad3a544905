package com.zalveren.customer

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Starts the backend stand-in (stubs/backend/server.py) once per test JVM on the port of
 * BuildConfig.API_BASE_URL, and reads what it prints (the OTPs it issues).
 */
object Backend {
    private val base = URL(BuildConfig.API_BASE_URL)

    /** Kept in the system properties, so that Robolectric's sandboxes share one backend. */
    @Suppress("UNCHECKED_CAST")
    private val output = System.getProperties()
        .computeIfAbsent("backend.output") { CopyOnWriteArrayList<String>() } as MutableList<String>

    fun start() = synchronized(output) {
        if (output.any { "listening" in it }) return
        val p = ProcessBuilder("python3", "-u", "stubs/backend/server.py", "--port", base.port.toString())
            .directory(File(System.getProperty("user.dir")))
            .redirectErrorStream(true)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        Thread { p.inputStream.bufferedReader().forEachLine { output.add(it); println("[backend] $it") } }
            .apply { isDaemon = true }.start()
        val until = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (output.none { "listening" in it }) {
            check(p.isAlive && System.nanoTime() < until) { "backend stand-in did not start: $output" }
            Thread.sleep(50)
        }
    }

    /** The last OTP the backend printed for [phone]. */
    fun otpFor(phone: String): String =
        output.last { it.startsWith("OTP for $phone:") }.substringAfter(": ").trim()

    /** Whether the backend printed a line holding [text]. */
    fun printed(text: String): Boolean = output.any { text in it }

    /** Calls one of the stand-in's /__stub/ admin endpoints. */
    fun admin(path: String, body: String = "{}"): Int {
        val c = URL(base.protocol, base.host, base.port, "/__stub/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.responseCode.also { c.disconnect() }
    }
}
