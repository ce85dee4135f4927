/*
 * Stand-in for the game's native library (libcocos2dcpp): each native method of
 * org.cocos2dx.cpp.AppActivity logs its name and arguments through android.util.Log under the
 * tag "GameNative", so that a run or a test can read what the game was told.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "GameNative"),
                                (*env)->NewStringUTF(env, text));
}

/* Appends the string s (or "null") to buf. */
static void put(JNIEnv *env, char *buf, size_t size, jstring s) {
    const char *chars = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    strncat(buf, chars ? chars : "null", size - strlen(buf) - 1);
    if (chars) (*env)->ReleaseStringUTFChars(env, s, chars);
}

static void strings(JNIEnv *env, const char *name, jstring a, jstring b, jstring c, int count, int number) {
    char buf[2048];
    jstring all[] = {a, b, c};
    snprintf(buf, sizeof buf, "%s(", name);
    for (int i = 0; i < count; i++) {
        if (i) strncat(buf, ", ", sizeof buf - strlen(buf) - 1);
        put(env, buf, sizeof buf, all[i]);
    }
    if (number >= 0) snprintf(buf + strlen(buf), sizeof buf - strlen(buf), ", %d", number);
    strncat(buf, ")", sizeof buf - strlen(buf) - 1);
    say(env, buf);
}

static void flag(JNIEnv *env, const char *name, jboolean value) {
    char buf[64];
    snprintf(buf, sizeof buf, "%s(%s)", name, value ? "true" : "false");
    say(env, buf);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_weixinResult(JNIEnv *env, jclass c, jboolean r) {
    flag(env, "weixinResult", r);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_zhifubaoResult(JNIEnv *env, jclass c, jboolean r) {
    flag(env, "zhifubaoResult", r);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_JFTPayResult(JNIEnv *env, jclass c, jboolean r) {
    flag(env, "JFTPayResult", r);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_UpdateConfirm(JNIEnv *env, jclass c) {
    say(env, "UpdateConfirm()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_nativeQuitApp(JNIEnv *env, jclass c) {
    say(env, "nativeQuitApp()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_UserHeadChange(JNIEnv *env, jclass c, jstring path) {
    strings(env, "UserHeadChange", path, NULL, NULL, 1, -1);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_thirdLoginSuccess(JNIEnv *env, jclass c,
        jstring account, jstring pass, jstring lng, jbyte type) {
    strings(env, "thirdLoginSuccess", account, pass, lng, 3, type);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_WXLoginSuccess(JNIEnv *env, jclass c,
        jstring unionId, jstring nickname, jstring headerUrl, jbyte sex) {
    strings(env, "WXLoginSuccess", unionId, nickname, headerUrl, 3, sex);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_getPayTypeSuccess(JNIEnv *env, jclass c,
        jobjectArray data, jint payId) {
    char buf[1024] = "getPayTypeSuccess([";
    jsize n = data ? (*env)->GetArrayLength(env, data) : 0;
    for (jsize i = 0; i < n; i++) {
        if (i) strncat(buf, ", ", sizeof buf - strlen(buf) - 1);
        put(env, buf, sizeof buf, (jstring) (*env)->GetObjectArrayElement(env, data, i));
    }
    snprintf(buf + strlen(buf), sizeof buf - strlen(buf), "], %d)", payId);
    say(env, buf);
}
