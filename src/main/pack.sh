#!/usr/bin/env bash
# Packs the manifest and src/main/res with aapt at the ids that R.java fixes, for Robolectric.
# Arguments: the local Maven repository and the android-all version to link against.
set -euo pipefail
repo=$1 android=$2
gen=target/generated-res
mkdir -p $gen/values target/test-classes
{
  echo '<resources>'
  awk '/ class /{t=$5} / int /{n=$4; if (t == "style") gsub("_", ".", n); sub(";", "", $6)
    printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, $6}' src/main/java/co/zw/stargate/cashier/R.java
  echo '</resources>'
} > $gen/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $gen -S src/main/res \
  -I "$repo/org/robolectric/android-all/$android/android-all-$android.jar" -F target/resources.ap_
# Robolectric needs androidx.test:monitor's classes, which Maven keeps off the class path as an AAR.
aar=$(ls "$repo"/androidx/test/monitor/*/monitor-*.aar | sort -V | tail -n 1)
(cd target && jar xf "$aar" classes.jar && cd test-classes && jar xf ../classes.jar)
