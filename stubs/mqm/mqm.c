/*
 * Stand-in for the maker's native library libmqm.so, which the app loads at start
 * (BaseApplication.onCreate and CloudStorageApi: System.loadLibrary("mqm")).
 * The real library can't be had; this one is built by the Maven build with gcc for the
 * machine's own architecture and found through -Djava.library.path.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm; (void) reserved;
    return JNI_VERSION_1_6;
}
