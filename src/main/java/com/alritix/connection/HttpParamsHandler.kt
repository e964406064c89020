/*
 * Writes a map of parameters into the body of an HttpURLConnection, either as URL-encoded
 * key=value text or as multipart/form-data. sendRequest first scans the values to pick the mode,
 * sets the multipart header before opening the output stream, and then writes each entry in the
 * map's iteration order. Text values come from toParamValue in HttpParamsHandlerKt. File values
 * are streamed as file parts framed with the CRLF and TWO_DASH constants, and any other value
 * stops the write with UnsupportedParamTypeException.
 */
package com.alritix.connection

import com.alritix.util.getMimeType
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URLEncoder

class HttpParamsHandler(private val params: HashMap<String, Any>) {
    fun sendRequest(connection: HttpURLConnection) {
        var paramIdx = 0
        val boundary = "------------------------" + System.currentTimeMillis()
        // A single File value makes the whole body multipart; without one, every value is
        // URL-encoded.
        val bMultipart = params.values.any { nextItem -> nextItem is File }
        if (bMultipart) {
            // Must run before connection.outputStream is read, because once the connection is
            // opened its request properties can no longer be set.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        }
        val dos = DataOutputStream(connection.outputStream)
        params.entries.forEach { param ->
            val valueStr = param.value.toParamValue()
            val value = param.value

            if (valueStr?.isNotEmpty() == true) { // String / Int / Double / Float / Long / JsonSerializable
                if (bMultipart) {
                    dos.writeBytes(TWO_DASH + boundary + CRLF)
                    dos.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"", param.key) + CRLF)
                    dos.writeBytes(CRLF)
                    dos.write(valueStr.toByteArray(Charsets.UTF_8))
                    dos.writeBytes(CRLF)
                } else {
                    // paramIdx counts the pairs already written, so '&' only goes between them;
                    // for example, a=1 and b=2 give a=1&b=2.
                    if (paramIdx > 0) {
                        dos.writeBytes("&")
                    }
                    val key = URLEncoder.encode(param.key, "UTF-8")
                    val v = URLEncoder.encode(valueStr, "UTF-8")
                    dos.writeBytes("$key=$v")
                }

                ++paramIdx

            } else { // File
                if (value is File) {
                    val fis = FileInputStream(value)
                    try {
                        dos.writeBytes(TWO_DASH + boundary + CRLF)
                        dos.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", param.key, value.name) + CRLF)
                        dos.writeBytes("Content-Type: " + value.getMimeType() + CRLF)
                        dos.writeBytes(CRLF)
                        val buffer = ByteArray(256)
                        var len: Int
                        while ((fis.read(buffer).also { len = it }) > 0) {
                            dos.write(buffer, 0, len)
                        }
                        dos.writeBytes(CRLF)
                    } catch (e: Exception) {
                        throw e
                    } finally {
                        fis.close()
                    }
                } else {
                    throw UnsupportedParamTypeException("parameter only accept String /  Int / Double /  Float / File / JsonSerializable, got: $value")
                }
            }
        }

        if (bMultipart) {
            // The boundary followed by two dashes closes the multipart body.
            dos.writeBytes(TWO_DASH + boundary + TWO_DASH)
        }

        dos.flush()
    }
}
