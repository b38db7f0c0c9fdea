package com.valtarel.a2020;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int rest_messages = 0x7f010000;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f040002;

    public static int ic_launcher_background = 0x7f040014;

    public static int purple_200 = 0x7f040017;

    public static int purple_500 = 0x7f040018;

    public static int purple_700 = 0x7f040019;

    public static int teal_200 = 0x7f04001a;

    public static int teal_700 = 0x7f04001b;

    public static int white = 0x7f04001e;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_eye = 0x7f06001e;

    public static int ic_launcher_background = 0x7f06001f;

    public static int ic_launcher_foreground = 0x7f060020;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0a0000;

    public static int ic_launcher_foreground = 0x7f0a0001;

    public static int ic_launcher_round = 0x7f0a0002;
  }

  public static final class string {
    private string() {}

    public static int AD_BANNER_ID = 0x7f0b0000;

    public static int app_name = 0x7f0b0002;

    public static int break_enabled = 0x7f0b0007;

    public static int break_stopped = 0x7f0b0008;

    public static int duration_break = 0x7f0b0049;

    public static int duration_work = 0x7f0b004a;

    public static int minutes = 0x7f0b0052;

    public static int modify_breaks = 0x7f0b0053;

    public static int notification_channel = 0x7f0b0059;

    public static int notification_content = 0x7f0b005a;

    public static int notification_title = 0x7f0b005b;

    public static int permission_missing = 0x7f0b0068;

    public static int permission_overlay = 0x7f0b0069;

    public static int seconds = 0x7f0b0074;

    public static int seconds_left = 0x7f0b0075;

    public static int start_breaks = 0x7f0b0078;

    public static int stop_breaks = 0x7f0b007a;

    public static int take_break = 0x7f0b007e;

    public static int total_breaks = 0x7f0b008e;

    public static int total_completed = 0x7f0b008f;

    public static int total_skipped = 0x7f0b0090;

    public static int well_done = 0x7f0b0092;

    public static int your_performance = 0x7f0b0093;

    public static int your_rating = 0x7f0b0094;
  }

  public static final class style {
    private style() {}

    public static int Theme_Blinkzilla = 0x7f0c0008;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f0e0000;

    public static int data_extraction_rules = 0x7f0e0001;
  }
}
