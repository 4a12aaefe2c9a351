// Stands in for the translator web service (Translator v3 `POST /translate?api-version=3.0&to=<lang>`, body
// [{"Text": …}], answer [{"detectedLanguage": {language, score}, "translations": [{text, to}]}]) over HTTPS, as the
// app's HttpPostUtils requires. A real translation is impossible offline: words are looked up in a small fixed
// Chinese/English dictionary, unknown words stay as they are. The subscription key is not checked.
package khbstub.translator

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class TranslatorServer(val host: String = "127.0.0.1", port: Int = 8443) {
    private val server = HttpsServer.create(InetSocketAddress(host, port), 0)
    /** The port listened on; 0 asked for picks a free one. */
    val port: Int get() = server.address.port
    val url: String get() = "https://$host:$port"

    init {
        val keys = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("translator", KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(KEY)), PASS, arrayOf(CERT))
        }
        val tls = SSLContext.getInstance("TLS")
        tls.init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, PASS) }.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/translate") { x ->
            val to = (x.requestURI.rawQuery ?: "").split('&').filter { it.startsWith("to=") }
                .map { URLDecoder.decode(it.substring(3), "UTF-8") }
            val texts = runCatching { Gson().fromJson(x.requestBody.reader(Charsets.UTF_8), JsonArray::class.java) }.getOrNull()
            val (code, answer) = if (x.requestMethod != "POST" || to.isEmpty() || texts == null) {
                400 to mapOf("error" to mapOf("code" to 400000, "message" to "one of the request inputs is not valid"))
            } else 200 to texts.map { item ->
                val text = item.asJsonObject.get("Text")?.asString ?: ""
                // Detection is one rule here: any CJK unified ideograph (U+4E00 to U+9FFF) gives
                // zh-Hans, with a fixed score of 1.0. For example, "ok 会议" is zh-Hans and "ok" is
                // en. Translator v3 detects many languages and reports its own confidence.
                val from = if (text.any { it.code in 0x4E00..0x9FFF }) "zh-Hans" else "en"
                mapOf("detectedLanguage" to mapOf("language" to from, "score" to 1.0),
                    "translations" to to.map { mapOf("text" to translate(text, from, it), "to" to it) })
            }
            val bytes = Gson().toJson(answer).toByteArray(Charsets.UTF_8)
            x.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            x.sendResponseHeaders(code, bytes.size.toLong())
            x.responseBody.use { it.write(bytes) }
        }
    }

    fun start(): TranslatorServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** TLS for a client that trusts exactly this stand-in's certificate (it names 127.0.0.1 and localhost). */
    fun trustingSocketFactory(): SSLSocketFactory = SSLContext.getInstance("TLS").apply {
        init(null, arrayOf(object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) = throw CertificateException()
            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                if (chain.firstOrNull() != CERT) throw CertificateException("not the translator stand-in")
            }
            override fun getAcceptedIssuers() = arrayOf(CERT)
        }), null)
    }.socketFactory

    companion object {
        private val PASS = "translator".toCharArray()
        private val KEY = Base64.getDecoder().decode(
            "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgBvqAAYUBFwlXqTtOWdenfHczZFoqsVkmu32URzIZ6o6hRANCAARg+BCzUN7wCvSD" +
            "bXe9QiHwndA+8CgM7hcC4baNXgI2RqMuCWye05bn75LBb3qVWYgnbmjH2ChLkJ9Eygvh6Glg")
        private val CERT = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(Base64.getDecoder().decode(
            "MIIBmzCCAUGgAwIBAgIUV3GN4BsAp+TMdhkdAezDAha2ZS4wCgYIKoZIzj0EAwIwFDESMBAGA1UEAwwJMTI3LjAuMC4xMCAXDTI2MTIxNDE2MTg1N1oY" +
            "DzIxMjYxMTIwMTYxODU3WjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARg+BCzUN7wCvSDbXe9QiHwndA+8CgM" +
            "7hcC4baNXgI2RqMuCWye05bn75LBb3qVWYgnbmjH2ChLkJ9Eygvh6Glgo28wbTAdBgNVHQ4EFgQUjOIFYNhC3WhPBaI9OK9mn8zdP+gwHwYDVR0jBBgw" +
            "FoAUjOIFYNhC3WhPBaI9OK9mn8zdP+gwDwYDVR0TAQH/BAUwAwEB/zAaBgNVHREEEzARhwR/AAABgglsb2NhbGhvc3QwCgYIKoZIzj0EAwIDSAAwRQIg" +
            "IrBWzaufC4SnfOYXWMGjhrBOc8CsLlkjuxhzp7zayJYCIQDfIjAFhLD1jGhNFwejEBhzkfFInDF/ok+5IGh+10N89Q=="))) as X509Certificate

        /** Chinese → English; read backwards for English → Chinese. */
        private val ZH_EN = mapOf("你好" to "hello", "大家" to "everyone", "会议" to "meeting", "开始" to "start",
            "结束" to "end", "我们" to "we", "今天" to "today", "明天" to "tomorrow", "讨论" to "discuss", "项目" to "project",
            "谢谢" to "thanks", "现在" to "now", "是" to "is", "的" to "of")
        private val EN_ZH = ZH_EN.entries.associate { (zh, en) -> en to zh }

        /** Word by word; Chinese text is cut into the longest dictionary words first. */
        fun translate(text: String, from: String, to: String): String {
            val words = text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.flatMap { w ->
                val out = ArrayList<String>()
                var i = 0
                while (i < w.length) {
                    val hit = if (from != "zh-Hans") w.substring(i)
                        else (w.length downTo i + 1).map { w.substring(i, it) }.firstOrNull { it in ZH_EN } ?: w.substring(i, i + 1)
                    out.add(hit); i += hit.length
                }
                out
            }
            return when {
                to.startsWith("en") && from == "zh-Hans" -> words.joinToString(" ") { ZH_EN[it] ?: it }
                to.startsWith("zh") && from == "en" -> words.joinToString("") { EN_ZH[it.lowercase()] ?: it }
                else -> text
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val s = TranslatorServer(args.getOrNull(1) ?: "127.0.0.1", (args.getOrNull(0) ?: System.getProperty("translator.port") ?: "8443").toInt()).start()
            println("translator on ${s.url}/translate")
            Thread.currentThread().join()
        }
    }
}
