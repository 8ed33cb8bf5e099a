/*
 * Stand-in for the maker's native library libmqm.so, which the app loads at start
 * (BaseApplication.onCreate and CloudStorageApi: System.loadLibrary("mqm")).
 * The real library can't be had; this one is built by the Maven build with gcc for the
 * machine's own architecture and found through -Djava.library.path.
 *
 * It implements the eight native methods of com.zalrezo.cloudstorage.CloudStorageStub (the cloud
 * backup of scripts) through JNI on the app's own Java: ScriptUtil lists the local scripts as the
 * "ScriptsInfo" JSON, OssStub (made here through its private constructor) puts, gets, deletes and
 * asks about the objects, org.json reads and writes the lists, java.io.File moves the files, and
 * CloudStorageApi.UpdateBackupProgress reports progress (percent).
 * The user's cloud folder in OssStub's bucket:
 *   <user>/ScriptsInfo.json             the scripts in the cloud, in ScriptUtil's JSON format
 *   <user>/<Group>/<name(id)>.<ext>     each script's files (.prop .mq .atc .ui .rtd; Group "" = Script/)
 * A script is the same locally and in the cloud when Group and FileName match. Lists carry its name,
 * "Group/ScriptName" (or "ScriptName" when Group is ""). Cancel is honoured between scripts.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define INDEX "ScriptsInfo.json"
#define LEN 1024

static const char *EXTS[] = {".prop", ".mq", ".atc", ".ui", ".rtd"};
#define NEXTS ((int) (sizeof(EXTS) / sizeof(EXTS[0])))

/* set by SetBaseInfo (each transfer thread calls it first) */
static char g_user[LEN], g_temp[LEN], g_scripts[LEN];
static volatile int g_cancel;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm; (void) reserved;
    return JNI_VERSION_1_6;
}

/* ---- JNI helpers: a Java exception is cleared and reads as a failed call ---- */

static int failed(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

static jmethodID method(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, o);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return m;
}

static jobject callo(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    va_list ap;
    jobject r;
    va_start(ap, sig);
    r = (*env)->CallObjectMethodV(env, o, method(env, o, name, sig), ap);
    va_end(ap);
    return failed(env) ? NULL : r;
}

static int callz(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    va_list ap;
    jboolean r;
    va_start(ap, sig);
    r = (*env)->CallBooleanMethodV(env, o, method(env, o, name, sig), ap);
    va_end(ap);
    return failed(env) ? 0 : r;
}

static jobject newobj(JNIEnv *env, const char *cls, const char *sig, ...) {
    va_list ap;
    jobject r;
    jclass c = (*env)->FindClass(env, cls);
    va_start(ap, sig);
    r = (*env)->NewObjectV(env, c, (*env)->GetMethodID(env, c, "<init>", sig), ap);
    va_end(ap);
    (*env)->DeleteLocalRef(env, c);
    return failed(env) ? NULL : r;
}

/* out = the formatted text, cut to LEN - 1 bytes */
static char *fmt(char *out, const char *f, ...) {
    va_list ap;
    va_start(ap, f);
    vsnprintf(out, LEN, f, ap);
    va_end(ap);
    return out;
}

static jstring js(JNIEnv *env, const char *s) {
    return (*env)->NewStringUTF(env, s);
}

static void cs(JNIEnv *env, jstring s, char *out) {
    const char *p;
    out[0] = 0;
    if (s == NULL) return;
    p = (*env)->GetStringUTFChars(env, s, NULL);
    fmt(out, "%s", p);
    (*env)->ReleaseStringUTFChars(env, s, p);
}

/* a java.io.File operation of signature ()Z on path */
static int file(JNIEnv *env, const char *path, const char *op) {
    jobject f = newobj(env, "java/io/File", "(Ljava/lang/String;)V", js(env, path));
    return f != NULL && callz(env, f, op, "()Z");
}

static void mkparent(JNIEnv *env, const char *path) {
    jobject f = newobj(env, "java/io/File", "(Ljava/lang/String;)V", js(env, path));
    jobject p = f ? callo(env, f, "getParentFile", "()Ljava/io/File;") : NULL;
    if (p) callz(env, p, "mkdirs", "()Z");
}

static int move(JNIEnv *env, const char *from, const char *to) {
    jobject f = newobj(env, "java/io/File", "(Ljava/lang/String;)V", js(env, from));
    jobject t = newobj(env, "java/io/File", "(Ljava/lang/String;)V", js(env, to));
    return f && t && callz(env, f, "renameTo", "(Ljava/io/File;)Z", t);
}

static void add(JNIEnv *env, jobject list, const char *s) {
    callz(env, list, "add", "(Ljava/lang/Object;)Z", js(env, s));
}

static void progress(JNIEnv *env, int done, int total) {
    jclass c = (*env)->FindClass(env, "com/zalrezo/cloudstorage/CloudStorageApi");
    jobject api = (*env)->CallStaticObjectMethod(env, c,
            (*env)->GetStaticMethodID(env, c, "getInstance", "()Lcom/zalrezo/cloudstorage/CloudStorageApi;"));
    if (!failed(env) && api) {
        (*env)->CallVoidMethod(env, api, method(env, api, "UpdateBackupProgress", "(I)V"), done * 100 / total);
        failed(env);
    }
}

/* ---- the storage: OssStub and the script lists ---- */

/* a new OssStub (it fetches the storage token); NULL when it could not get one */
static jobject oss(JNIEnv *env) {
    char token[LEN];
    jclass c = (*env)->FindClass(env, "com/zalrezo/cloudstorage/OssStub");
    jobject o = newobj(env, "com/zalrezo/cloudstorage/OssStub", "()V");
    cs(env, (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, "m_StsToken", "Ljava/lang/String;")), token);
    return o != NULL && token[0] ? o : NULL;
}

/* the "ScriptsInfo" array of a list JSON; NULL when it isn't one */
static jobject items(JNIEnv *env, jstring json) {
    jobject o = json ? newobj(env, "org/json/JSONObject", "(Ljava/lang/String;)V", json) : NULL;
    return o ? callo(env, o, "optJSONArray", "(Ljava/lang/String;)Lorg/json/JSONArray;", js(env, "ScriptsInfo")) : NULL;
}

static jobject local_items(JNIEnv *env) {
    jobject util = newobj(env, "com/zalrezo/cloudstorage/ScriptUtil", "()V");
    return util ? items(env, callo(env, util, "generateFileListJson", "()Ljava/lang/String;")) : NULL;
}

/* the user's list in the cloud (empty when the user has none yet); NULL when it can't be read */
static jobject cloud_items(JNIEnv *env, jobject stub) {
    char dir[LEN], key[LEN];
    fmt(dir, "%s/", g_user);
    fmt(key, "%s/%s", g_user, INDEX);
    if (!callz(env, stub, "IsObjectExist", "(Ljava/lang/String;Ljava/lang/String;)Z", js(env, dir), js(env, key)))
        return newobj(env, "org/json/JSONArray", "()V");
    return items(env, callo(env, stub, "GetObjectToBuffer", "(Ljava/lang/String;)Ljava/lang/String;", js(env, key)));
}

static int count(JNIEnv *env, jobject arr) {
    jint n = (*env)->CallIntMethod(env, arr, method(env, arr, "length", "()I"));
    return failed(env) ? 0 : n;
}

static jobject item(JNIEnv *env, jobject arr, int i) {
    return callo(env, arr, "optJSONObject", "(I)Lorg/json/JSONObject;", i);
}

static void field(JNIEnv *env, jobject it, const char *name, char *out) {
    cs(env, callo(env, it, "optString", "(Ljava/lang/String;)Ljava/lang/String;", js(env, name)), out);
}

/* rel = "Group/name(id)" or "name(id)": the script's path under Script/ and under <user>/, without extension;
   name = what the lists show */
static void names(JNIEnv *env, jobject it, char *rel, char *name) {
    char group[LEN], file[LEN], script[LEN];
    size_t n;
    field(env, it, "Group", group);
    field(env, it, "FileName", file);
    field(env, it, "ScriptName", script);
    n = strlen(file);
    if (n > 5 && strcmp(file + n - 5, ".prop") == 0) file[n - 5] = 0;
    fmt(rel, group[0] ? "%s/%s" : "%s%s", group, file);
    fmt(name, group[0] ? "%s/%s" : "%s%s", group, script);
}

/* index of the script rel in arr, or -1 */
static int find(JNIEnv *env, jobject arr, const char *rel) {
    char r[LEN], name[LEN];
    int i, n = count(env, arr), at = -1;
    for (i = 0; i < n && at < 0; i++) {
        (*env)->PushLocalFrame(env, 16);
        names(env, item(env, arr, i), r, name);
        if (strcmp(r, rel) == 0) at = i;
        (*env)->PopLocalFrame(env, NULL);
    }
    return at;
}

/* puts the local files of the script rel; files it no longer has are deleted from a copy already in the cloud */
static int put_script(JNIEnv *env, jobject stub, const char *rel, int in_cloud) {
    char path[LEN], key[LEN];
    int i;
    for (i = 0; i < NEXTS; i++) {
        fmt(path, "%s/%s%s", g_scripts, rel, EXTS[i]);
        fmt(key, "%s/%s%s", g_user, rel, EXTS[i]);
        if (file(env, path, "exists")) {
            if (!callz(env, stub, "PutObjectFromFile", "(Ljava/lang/String;Ljava/lang/String;)Z", js(env, key), js(env, path)))
                return 0;
        } else if (in_cloud) {
            callz(env, stub, "DeleteObject", "(Ljava/lang/String;)Z", js(env, key));
        }
    }
    return 1;
}

/* gets the cloud files of the script it into temp, then puts them in place of the local copy under scripts */
static int get_script(JNIEnv *env, jobject stub, const char *temp, const char *scripts, jobject it) {
    char rel[LEN], name[LEN], dir[LEN], key[LEN], tmp[LEN], dst[LEN];
    int i, got[NEXTS], n = 0;
    names(env, it, rel, name);
    fmt(dir, "%s/", g_user);
    for (i = 0; i < NEXTS; i++) {
        fmt(key, "%s/%s%s", g_user, rel, EXTS[i]);
        fmt(tmp, "%s/%s%s", temp, rel, EXTS[i]);
        got[i] = callz(env, stub, "IsObjectExist", "(Ljava/lang/String;Ljava/lang/String;)Z", js(env, dir), js(env, key));
        if (got[i]) {
            mkparent(env, tmp);
            if (!callz(env, stub, "GetObjectToFile", "(Ljava/lang/String;Ljava/lang/String;)Z", js(env, key), js(env, tmp)))
                return 0;
            n++;
        }
    }
    for (i = 0; n > 0 && i < NEXTS; i++) {
        fmt(tmp, "%s/%s%s", temp, rel, EXTS[i]);
        fmt(dst, "%s/%s%s", scripts, rel, EXTS[i]);
        mkparent(env, dst);
        file(env, dst, "delete");
        if (got[i] && !move(env, tmp, dst))
            return 0;
    }
    return n > 0;
}

static void results_of(JNIEnv *env, jintArray results, int ok, int bad, int status) {
    jint r[3];
    r[0] = ok;
    r[1] = bad;
    r[2] = status;
    (*env)->SetIntArrayRegion(env, results, 0, 3, r);
}

/* ---- CloudStorageStub's natives ---- */

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_zalrezo_cloudstorage_CloudStorageStub_##name

NATIVE(void, SetBaseInfo)(JNIEnv *env, jobject self, jstring user, jstring temp, jstring scripts) {
    (void) self;
    cs(env, user, g_user);
    cs(env, temp, g_temp);
    cs(env, scripts, g_scripts);
    g_cancel = 0;
}

NATIVE(void, Cancel)(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    g_cancel = 1;
}

NATIVE(jint, GetLocalScriptsNum)(JNIEnv *env, jobject self) {
    jobject local = local_items(env);
    (void) self;
    return local ? count(env, local) : 0;
}

NATIVE(jint, GetCloudScriptsNum)(JNIEnv *env, jobject self) {
    jobject stub = oss(env), cloud = stub ? cloud_items(env, stub) : NULL;
    (void) self;
    return cloud ? count(env, cloud) : -1;
}

NATIVE(jboolean, GetCoverLapScriptsList)(JNIEnv *env, jobject self, jobject out) {
    char rel[LEN], name[LEN];
    jobject stub = oss(env), cloud = stub ? cloud_items(env, stub) : NULL, local = local_items(env);
    int i, n = local ? count(env, local) : 0;
    (void) self;
    if (cloud == NULL || local == NULL)
        return JNI_FALSE;
    for (i = 0; i < n && !g_cancel; i++) {
        (*env)->PushLocalFrame(env, 16);
        names(env, item(env, local, i), rel, name);
        if (find(env, cloud, rel) >= 0) add(env, out, name);
        (*env)->PopLocalFrame(env, NULL);
    }
    return g_cancel ? JNI_FALSE : JNI_TRUE;
}

/* puts every local script in the cloud, then the cloud's list with them */
NATIVE(jint, UpLoadAllScripts)(JNIEnv *env, jobject self, jintArray results, jobject ok, jobject bad) {
    char rel[LEN], name[LEN], key[LEN];
    jobject stub = oss(env), cloud = stub ? cloud_items(env, stub) : NULL, local = local_items(env), list, it;
    int i, at, n = local ? count(env, local) : 0, good = 0, status = 0;
    (void) self;
    if (cloud == NULL || local == NULL)
        return -1;
    for (i = 0; i < n; i++) {
        if (g_cancel) {
            status = -1;
            break;
        }
        (*env)->PushLocalFrame(env, 16);
        it = item(env, local, i);
        names(env, it, rel, name);
        at = find(env, cloud, rel);
        if (put_script(env, stub, rel, at >= 0)) {
            if (at >= 0) callo(env, cloud, "put", "(ILjava/lang/Object;)Lorg/json/JSONArray;", at, it);
            else callo(env, cloud, "put", "(Ljava/lang/Object;)Lorg/json/JSONArray;", it);
            add(env, ok, name);
            good++;
        } else {
            add(env, bad, name);
        }
        progress(env, i + 1, n);
        (*env)->PopLocalFrame(env, NULL);
    }
    results_of(env, results, good, i - good, status);
    if (good == 0)
        return 0;
    fmt(key, "%s/%s", g_user, INDEX);
    list = newobj(env, "org/json/JSONObject", "()V");
    list = list ? callo(env, list, "put", "(Ljava/lang/String;Ljava/lang/Object;)Lorg/json/JSONObject;", js(env, "ScriptsInfo"), cloud) : NULL;
    return list && callz(env, stub, "PutObjectFromBuffer", "(Ljava/lang/String;Ljava/lang/String;)Z",
            js(env, key), callo(env, list, "toString", "()Ljava/lang/String;")) ? 0 : -1;
}

/* gets every script of the cloud's list into the script folder, through the temp folder */
NATIVE(jint, DownLoadAllScripts)(JNIEnv *env, jobject self, jintArray results, jobject ok, jobject bad) {
    char rel[LEN], name[LEN];
    jobject stub = oss(env), cloud = stub ? cloud_items(env, stub) : NULL, it;
    int i, n = cloud ? count(env, cloud) : 0, good = 0, status = 0;
    (void) self;
    if (cloud == NULL)
        return -1;
    for (i = 0; i < n; i++) {
        if (g_cancel) {
            status = -1;
            break;
        }
        (*env)->PushLocalFrame(env, 16);
        it = item(env, cloud, i);
        names(env, it, rel, name);
        if (get_script(env, stub, g_temp, g_scripts, it)) {
            add(env, ok, name);
            good++;
        } else {
            add(env, bad, name);
        }
        progress(env, i + 1, n);
        (*env)->PopLocalFrame(env, NULL);
    }
    results_of(env, results, good, i - good, status);
    return 0;
}

/* gets one script of the cloud's list (an item of its JSON) into scriptBase, through tempBase */
NATIVE(jboolean, SyncScript)(JNIEnv *env, jobject self, jstring tempBase, jstring scriptBase, jstring remoteItem) {
    char temp[LEN], scripts[LEN];
    jobject stub = oss(env), it = newobj(env, "org/json/JSONObject", "(Ljava/lang/String;)V", remoteItem);
    (void) self;
    cs(env, tempBase, temp);
    cs(env, scriptBase, scripts);
    return stub && it && get_script(env, stub, temp, scripts, it) ? JNI_TRUE : JNI_FALSE;
}
