#!/usr/bin/env bash
# Android step of a plain-Maven + Robolectric build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in phase generate-sources:
#   bash tools/android-prepare.sh <project basedir> <project build directory>
# Reads (written in phase initialize by maven-dependency-plugin:build-classpath, includeTypes=aar):
#   target/aar/main.txt   compile/runtime AAR files, ':'-separated, in Maven resolution order
#   target/aar/test.txt   all AAR files incl. test scope (androidx.test:monitor from Robolectric, ...)
# Writes:
#   target/aar/NNN-<artifact>/     each AAR unzipped (classes.jar, libs/, res/, assets/, R.txt, AndroidManifest.xml)
#   target/classes/                classes.jar + libs/*.jar of each main AAR (so javac and surefire see them)
#   target/test-classes/           the same for test-only AARs
#   target/generated-sources/r/    R.java of the app package (final fields) and of every library package
#   target/resources.ap_           binary resources: resources.arsc, compiled XML, manifest, assets
#   target/test-classes/com/android/tools/test_config.properties   where Robolectric finds them
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

if ! command -v "$AAPT" >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: needs Debian's aapt, android-framework-res and unzip:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
rm -rf "$AAR_DIR"/[0-9][0-9][0-9]-* "$GEN"
mkdir -p "$AAR_DIR" "$GEN" "$OUT/classes" "$OUT/test-classes"
touch "$AAR_DIR/main.txt" "$AAR_DIR/test.txt"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

mapfile -t main_aars < <(tr ':' '\n' < "$AAR_DIR/main.txt" | sed '/^$/d')
mapfile -t test_aars < <(tr ':' '\n' < "$AAR_DIR/test.txt" | sed '/^$/d' | grep -vxF -f <(printf '%s\n' "${main_aars[@]}") || true)

res_args=() asset_args=() packages=() n=0
explode() { # $1 = res|nores, $2 = where the classes go, rest = AAR files
  local mode=$1 classes=$2 aar dir jar
  shift 2
  for aar in "$@"; do
    n=$((n + 1))
    dir=$AAR_DIR/$(printf '%03d' $n)-$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # an empty classes.jar (22 bytes) holds nothing to unzip
      if [ -f "$jar" ] && [ "$(stat -c %s "$jar")" -gt 22 ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    if [ "$mode" = res ]; then
      if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
      if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
      # non-empty R.txt: the library's classes read <its manifest package>.R at run time
      if [ -s "$dir/R.txt" ]; then packages+=("$(manifest_package "$dir/AndroidManifest.xml")"); fi
    fi
  done
}
explode res "$OUT/classes" "${main_aars[@]}"
explode nores "$OUT/test-classes" "${test_aars[@]}"
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

app_package=$(manifest_package "$MANIFEST")
# com.teldetix.map: the map module, whose resources live in the app's res/
extra=$(printf '%s\n' "${packages[@]}" com.teldetix.map | sed '/^$/d' | grep -vxF "$app_package" | sort -u | paste -sd: - || true)
if [ -d "$BASE/src/main/assets" ]; then asset_args=(-A "$BASE/src/main/assets" "${asset_args[@]}"); fi

# aapt 1: the first -S wins when two define the same resource, so the app's res/ comes first,
# then the AARs in Maven order (a direct dependency before its own dependencies).
# R fields are final (no --non-constant-id): fine for the app (switch/annotations) and the libraries.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys.
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_package
EOF
echo "android-prepare: ${#main_aars[@]} AARs (+${#test_aars[@]} test-only), R for $app_package ${extra//:/ }"
