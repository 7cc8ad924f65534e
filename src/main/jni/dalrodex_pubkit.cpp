// Native side of the kit: start-up paths and reporter id, and the launch reporter.
#include <jni.h>

#include <ctime>
#include <fstream>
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

// One line a call: "<unix seconds> <reporter id> <event>", in the public path, else the private one.
void report(const std::string &event) {
    const std::string &dir = gPublicFilesPath.empty() ? gPrivateFilesPath : gPublicFilesPath;
    std::ofstream(dir + "/launch_report", std::ios::app)
            << std::time(nullptr) << ' ' << gReporterId << ' ' << event << '\n';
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

JNIEXPORT void JNICALL
Java_com_dalrodex_publishingkit_DalrodexActivityLifeCycle_launchReporter_1onCreate(JNIEnv *env, jobject,
                                                                                   jstring referrer) {
    report("create " + toString(env, referrer));
}

JNIEXPORT void JNICALL
Java_com_dalrodex_publishingkit_DalrodexActivityLifeCycle_launchReporter_1onResume(JNIEnv *, jobject) {
    report("resume");
}

JNIEXPORT void JNICALL
Java_com_dalrodex_publishingkit_DalrodexActivityLifeCycle_launchReporter_1onPause(JNIEnv *, jobject) {
    report("pause");
}

}  // extern "C"
