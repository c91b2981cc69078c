/* Stand-in for libAisound, the native speech engine that cn.dorlavik...Tts loads. It keeps the engine's
   state and parameters; speaking hands a short silence to AudioData.onJniOutData and ends at once through
   AudioData.onJniWatchFinishCB, as the real engine does when it has spoken. */
#include <jni.h>
#include <string.h>

#define FN(name) Java_cn_dorlavik_tingshuo_android_core_tts_utils_Tts_##name

static int created = 0;
static int playing = 0;
static int params[4096];

JNIEXPORT jint JNICALL FN(JniGetVersion)(JNIEnv *env, jclass c) { return 1; }

JNIEXPORT jint JNICALL FN(JniGetParam)(JNIEnv *env, jclass c, jint id) {
	return id >= 0 && id < 4096 ? params[id] : 0;
}

JNIEXPORT jint JNICALL FN(JniSetParam)(JNIEnv *env, jclass c, jint id, jint value) {
	if (id < 0 || id >= 4096) return -1;
	params[id] = value;
	return 0;
}

JNIEXPORT jint JNICALL FN(JniCreate)(JNIEnv *env, jclass c, jstring resource) {
	created = 1;
	return 0;
}

JNIEXPORT jint JNICALL FN(JniSpeak)(JNIEnv *env, jclass c, jstring text) {
	if (!created) return -1;
	jclass audio = (*env)->FindClass(env, "cn/dorlavik/tingshuo/android/core/tts/utils/AudioData");
	if (audio == NULL) return -1;
	jmethodID out = (*env)->GetStaticMethodID(env, audio, "onJniOutData", "(I[B)V");
	jmethodID finish = (*env)->GetStaticMethodID(env, audio, "onJniWatchFinishCB", "()V");
	playing = 1;
	jbyteArray pcm = (*env)->NewByteArray(env, 320);
	(*env)->CallStaticVoidMethod(env, audio, out, 320, pcm);
	playing = 0;
	(*env)->CallStaticVoidMethod(env, audio, finish);
	return 0;
}

JNIEXPORT jint JNICALL FN(JniStop)(JNIEnv *env, jclass c) { playing = 0; return 0; }

JNIEXPORT jboolean JNICALL FN(JniIsCreated)(JNIEnv *env, jclass c) { return created ? JNI_TRUE : JNI_FALSE; }

JNIEXPORT jint JNICALL FN(JniIsPlaying)(JNIEnv *env, jclass c) { return playing; }

JNIEXPORT jint JNICALL FN(JniDestory)(JNIEnv *env, jclass c) { created = 0; playing = 0; return 0; }
