/*
 * Stand-in for the game's native engine library: the JNI functions the Java side declares
 * native, each reporting what it received through android.util.Log under the tag "Engine".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *message)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "Engine");
    jstring text = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticIntMethod(env, log, info, tag, text);
}

JNIEXPORT void JNICALL Java_com_nortarix_monetization_ads_VideoAds_callBackVideoFinished(JNIEnv *env, jclass cls, jstring zone, jboolean skipped)
{
    char message[256];
    const char *chars = zone == NULL ? NULL : (*env)->GetStringUTFChars(env, zone, NULL);
    snprintf(message, sizeof message, "callBackVideoFinished zone=%s skipped=%s", chars == NULL ? "null" : chars, skipped ? "true" : "false");
    if (chars != NULL)
    {
        (*env)->ReleaseStringUTFChars(env, zone, chars);
    }
    report(env, message);
}

JNIEXPORT void JNICALL Java_com_nortarix_monetization_ads_VideoAds_callBackVideoAvailable(JNIEnv *env, jclass cls, jboolean available)
{
    report(env, available ? "callBackVideoAvailable available=true" : "callBackVideoAvailable available=false");
}

JNIEXPORT void JNICALL Java_com_nortarix_monetization_ads_AdsCppManager_resetLastInterstitialTime(JNIEnv *env, jclass cls)
{
    report(env, "resetLastInterstitialTime");
}

JNIEXPORT void JNICALL Java_com_nortarix_monetization_ads_AdsCppManager_callBackAdFinished(JNIEnv *env, jclass cls)
{
    report(env, "callBackAdFinished");
}

JNIEXPORT void JNICALL Java_com_nortarix_monetization_ads_AdsCppManager_setUserInEea(JNIEnv *env, jclass cls, jboolean eeaStatus)
{
    report(env, eeaStatus ? "setUserInEea eea=true" : "setUserInEea eea=false");
}
