// Stand-in for the NDK's GNU C++ runtime, libgnustl_shared.so, which DalrodexStartup loads ahead of
// dalrodex_pubkit. Off Android, Debian's libstdc++ does that work, so this library only has to load.
