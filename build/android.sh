#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs, make R and the resource apk with Debian's aapt,
# write BuildConfig and Robolectric's test_config.properties. Run by pom.xml in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
SERVER_URL="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/android
mkdir -p $T/aar $T/classes $GEN $T/test-classes/com/android/tools
res=() pkgs=com.tisonline.tis_manager
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res[@]}" --extra-packages "$pkgs" -J $GEN -F $T/resources.ap_
mkdir -p $GEN/com/peldenia/tis_manager
cat > $GEN/com/peldenia/tis_manager/BuildConfig.java <<JAVA
package com.peldenia.tis_manager;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.peldenia.tis_manager";
  public static final String SERVER_URL = "$SERVER_URL";
}
JAVA
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.peldenia.tis_manager
PROPS
