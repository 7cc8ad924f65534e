// Native side of the kit: start-up paths and reporter id, the launch reporter and push custom data.
#include <jni.h>

#include <ctime>
#include <fstream>
#include <string>

#include <nlohmann/json.hpp>

namespace {

std::string gPrivateFilesPath;
std::string gPublicFilesPath;
std::string gReporterId;

// The last parsed push custom data.
std::string gAction;
int gNotificationId = 0;
std::string gCustom;
std::string gPromotedPackageName;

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

std::string stringOr(const nlohmann::json &data, const char *key, const std::string &fallback) {
    auto value = data.find(key);
    return value != data.end() && value->is_string() ? value->get<std::string>() : fallback;
}

jboolean actionIs(JNIEnv *env, jobject customPushData, const char *action) {
    jfieldID field = env->GetFieldID(env->GetObjectClass(customPushData), "mAction", "Ljava/lang/String;");
    return toString(env, (jstring) env->GetObjectField(customPushData, field)) == action;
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

JNIEXPORT void JNICALL
Java_com_dalrodex_support_pushwoosh_CustomPushData_nativeParsePushData(JNIEnv *env, jclass, jstring json,
                                                                       jstring packageName, jstring) {
    nlohmann::json data = nlohmann::json::parse(toString(env, json), nullptr, false);
    if (!data.is_object()) {
        data = nlohmann::json::object();
    }
    gAction = stringOr(data, "action", "");
    auto id = data.find("id");
    gNotificationId = id != data.end() && id->is_number_integer() ? id->get<int>() : 0;
    gCustom = stringOr(data, "custom", "");
    gPromotedPackageName = stringOr(data, "package", toString(env, packageName));
}

JNIEXPORT jstring JNICALL Java_com_dalrodex_support_pushwoosh_CustomPushData_nativeGetAction(JNIEnv *env, jclass) {
    return env->NewStringUTF(gAction.c_str());
}

JNIEXPORT jint JNICALL Java_com_dalrodex_support_pushwoosh_CustomPushData_nativeGetNotificationId(JNIEnv *, jclass) {
    return gNotificationId;
}

JNIEXPORT jstring JNICALL Java_com_dalrodex_support_pushwoosh_CustomPushData_nativeGetCustom(JNIEnv *env, jclass) {
    return env->NewStringUTF(gCustom.c_str());
}

JNIEXPORT jstring JNICALL
Java_com_dalrodex_support_pushwoosh_CustomPushData_nativeGetPromotedPackageName(JNIEnv *env, jclass) {
    return env->NewStringUTF(gPromotedPackageName.c_str());
}

JNIEXPORT jboolean JNICALL Java_com_dalrodex_support_pushwoosh_CustomPushData_isOpenUrlAction(JNIEnv *env, jobject self) {
    return actionIs(env, self, "open_url");
}

JNIEXPORT jboolean JNICALL Java_com_dalrodex_support_pushwoosh_CustomPushData_isMarketAction(JNIEnv *env, jobject self) {
    return actionIs(env, self, "market");
}

JNIEXPORT jboolean JNICALL
Java_com_dalrodex_support_pushwoosh_CustomPushData_isLaunchGameAction(JNIEnv *env, jobject self) {
    return actionIs(env, self, "launch_game");
}

}  // extern "C"
