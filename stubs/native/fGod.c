/* Stand-in for the native library fGod behind com.ralnerex.acd.FooA: only aed, the member the
 * app calls. It undoes the server stand-in's answer encoding (Base64 of the UTF-8 JSON). */
#include <jni.h>
#include <string.h>
#include <stdlib.h>

static int b64(int c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+' || c == '-') return 62;
    if (c == '/' || c == '_') return 63;
    return -1;
}

JNIEXPORT jbyteArray JNICALL Java_com_ralnerex_acd_FooA_aed(JNIEnv *env, jclass cls, jstring data) {
    if (data == NULL) return NULL;
    const char *in = (*env)->GetStringUTFChars(env, data, NULL);
    size_t n = strlen(in), len = 0;
    unsigned char *out = malloc(n * 3 / 4 + 3);
    unsigned int acc = 0;
    int bits = 0;
    for (size_t i = 0; i < n; i++) {
        int v = b64((unsigned char) in[i]);
        if (v < 0) continue;
        acc = (acc << 6) | (unsigned int) v;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[len++] = (unsigned char) (acc >> bits);
        }
    }
    (*env)->ReleaseStringUTFChars(env, data, in);
    jbyteArray result = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) len, (const jbyte *) out);
    free(out);
    return result;
}
