// Native side of the kit: the paths and reporter id that start-up hands over.
#include <jni.h>

#include <string>

namespace {

std::string gPrivateFilesPath;
std::string gPublicFilesPath;
std::string gReporterId;

std::string toString(JNIEnv *env, jstring value) {
    if (value == nullptr) {
        return "";
    }
    const char *chars = env->GetStringUTFChars(value, nullptr);
    std::string result(chars);
    env->ReleaseStringUTFChars(value, chars);
    return result;
}

}  // namespace

extern "C" {

JNIEXPORT void JNICALL
Java_com_dalrodex_playscapeapp_DalrodexStartup_setPrivateFilesPath(JNIEnv *env, jobject, jstring path) {
    gPrivateFilesPath = toString(env, path);
}

JNIEXPORT void JNICALL
Java_com_dalrodex_playscapeapp_DalrodexStartup_setPublicFilesPath(JNIEnv *env, jobject, jstring path) {
    gPublicFilesPath = toString(env, path);
}

JNIEXPORT void JNICALL
Java_com_dalrodex_playscapeapp_DalrodexStartup_initReport(JNIEnv *env, jobject, jstring reporterId) {
    gReporterId = toString(env, reporterId);
}

}  // extern "C"
