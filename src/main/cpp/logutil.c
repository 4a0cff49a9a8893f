/* Native side of LogUtil: appends the app's log lines to one file. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>

static FILE *log_file;
static pthread_mutex_t log_lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT void JNICALL Java_com_galnenex_net_LogUtil_doLogInit(JNIEnv *env, jclass cls, jstring path) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    pthread_mutex_lock(&log_lock);
    if (log_file) fclose(log_file);
    log_file = fopen(name, "a");
    pthread_mutex_unlock(&log_lock);
    (*env)->ReleaseStringUTFChars(env, path, name);
}

JNIEXPORT void JNICALL Java_com_galnenex_net_LogUtil_doLog(JNIEnv *env, jclass cls, jstring msg) {
    const char *text = (*env)->GetStringUTFChars(env, msg, NULL);
    pthread_mutex_lock(&log_lock);
    if (log_file) {
        fprintf(log_file, "%s\n", text);
        fflush(log_file);
    }
    pthread_mutex_unlock(&log_lock);
    (*env)->ReleaseStringUTFChars(env, msg, text);
}
