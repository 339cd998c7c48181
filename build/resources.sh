#!/bin/bash
# Unpacks the AARs' classes and resources and links the app's resources with aapt into target/.
set -euo pipefail
t=target; mkdir -p $t/aar/x $t/generated-sources/r
S=(); P=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/x/$n; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "../../$n.aar")
  case $n in androidx.test*) out=$t/test-classes;; *) out=$t/classes;; esac
  [ -f "$d/classes.jar" ] && mkdir -p $out && { unzip -qqo "$d/classes.jar" -x "META-INF/*" -d $out || [ $? -eq 11 ]; }
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
P+=(com.sina.weibo)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
