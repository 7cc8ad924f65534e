package com.dalrodex.publishingkit;

public final class R {	
	public static final class drawable {
		public static final int dalrodex_earth                       = 0x7f020021;
		public static final int dalrodex_exclamation                 = 0x7f020022;
		public static final int dalrodex_gift_1                      = 0x7f020023;
		public static final int dalrodex_gift_2                      = 0x7f020024;
		public static final int dalrodex_mission                     = 0x7f020025;
		public static final int dalrodex_new                         = 0x7f020026;
		public static final int dalrodex_new_ps                      = 0x7f020027;
		public static final int dalrodex_patrick                     = 0x7f020028;
		public static final int dalrodex_dalrodex                   = 0x7f020029;
		public static final int dalrodex_reminder                    = 0x7f02002a;
		public static final int dalrodex_update                      = 0x7f02002b;
		public static final int dalrodex_valentines                  = 0x7f02002c;
		public static final int dalrodex_xmas                        = 0x7f02002d;
	}
	public static final class string {
		public static final int dalrodex_chartboost_app_id           = 0x7f04000c;
		public static final int dalrodex_chartboost_app_signature    = 0x7f04000d;
		public static final int dalrodex_debug_mode                  = 0x7f040007;
		public static final int dalrodex_google_sender_id            = 0x7f04000b;
		public static final int dalrodex_is_alive_service_reschedule_delay_seconds = 0x7f040009;
		public static final int dalrodex_publishing_kit_version      = 0x7f040006;
		public static final int dalrodex_pushwoosh_id                = 0x7f04000a;
		public static final int dalrodex_remote_logger_campaign_id   = 0x7f040001;
		public static final int dalrodex_remote_logger_dump_size_threshold_bytes = 0x7f040002;
		public static final int dalrodex_remote_logger_entry_size_limit_bytes = 0x7f040004;
		public static final int dalrodex_remote_logger_file_size_limit_bytes = 0x7f040003;
		public static final int dalrodex_remote_logger_force_dump_now = 0x7f040005;
		public static final int dalrodex_remote_logger_url           = 0x7f040000;
		public static final int dalrodex_reporter_id                 = 0x7f040008;
	}
	
}
