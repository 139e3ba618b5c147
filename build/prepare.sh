#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs, runs aapt v1 to make R and resources.ap_,
# and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/empty-sourcepath" "$t/aar"
main_aars=" $(awk '$1=="aar"{split($2,a,":"); printf "%s-%s ", a[2], a[3]}' "$base/build/deps.txt")"
res_args=()
packages="com.galdarix.dev:com.galdarix.lib.login:com.galdarix.user.center:com.maning.mnvideoplayerlibrary"
for aar in $(find "$t/aars" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  case "$main_aars" in
    *" $name "*) out="$t/classes" ;;
    *) out="$t/test-classes" ;;  # the AARs that the test libraries bring
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null
  if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$packages"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.galdarix.ubot
PROPS
