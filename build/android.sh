#!/usr/bin/env bash
# Build step run by Maven (generate-sources): gathers the sources that compile,
# puts the classes of every AAR into target/classes, and compiles the Android resources
# with Debian's aapt into R.java and a resources .apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
SRC=$T/included-src

# 1. sources: src/main/java and stubs/java (and the tests), less the files listed in build/left-out.txt
rm -rf "$SRC"; mkdir -p "$SRC"
{ grep -v '^\s*#' build/left-out.txt || true; } | sed '/^\s*$/d' | sort -u > $T/left-out.sorted
for root in src/main/java stubs/java; do
  [ -d "$root" ] && cp -r "$root"/. "$SRC"/
done
while read -r p; do rel=${p#src/main/java/}; rm -f "$SRC/${rel#stubs/java/}"; done < $T/left-out.sorted
# tests that wait on left-out classes are listed there too
TSRC=$T/included-test-src
rm -rf "$TSRC"; mkdir -p "$TSRC"
[ -d src/test/java ] && cp -r src/test/java/. "$TSRC"/
while read -r p; do case "$p" in src/test/java/*) rm -f "$TSRC/${p#src/test/java/}";; esac; done < $T/left-out.sorted

# 2. the AARs: unpacked, their classes (and libs/*.jar) put into target/classes
if [ "$(ls "$AAR"/files/*.aar)" != "$(cat "$T/classes/.aar-classes" 2>/dev/null)" ]; then
  rm -rf "$AAR/unpacked"; mkdir -p "$AAR/unpacked" "$T/classes"
  for f in "$AAR"/files/*.aar; do
    d="$AAR/unpacked/$(basename "$f" .aar)"; mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && jar xf "$OLDPWD/$j")
    done
  done
  rm -f "$T/classes/META-INF/MANIFEST.MF"
  mkdir -p "$AAR/test/classes"
  (cd "$AAR/test/classes" && jar xf ../monitor-*.aar classes.jar && jar xf classes.jar && rm classes.jar)
  # the libraries' resources, with the four rewrites this aapt needs (see ../shared/GUIDE.md)
  FIXED=$AAR/res-fixed; rm -rf "$FIXED"; mkdir -p "$FIXED"
  for d in "$AAR"/unpacked/*/; do
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
    name=$(basename "$d")
    cp -r "$d/res" "$FIXED/$name"
    find "$FIXED/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="dimension" name="android:(translation[XYZ])"/>|<attr name="android:\1"/>|g' \
      -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' {} +
    find "$FIXED/$name" -path '*/layout*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
  done
  ls "$AAR"/files/*.aar > "$T/classes/.aar-classes"
fi

# 3. resources, and the assets of the app and of the libraries together
ASSETS=$AAR/assets-merged; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for d in src/main/assets "$AAR"/unpacked/*/assets; do if [ -d "$d" ]; then cp -r "$d"/. "$ASSETS"/; fi; done
RES_ARGS=(); PKGS=()
for d in "$AAR"/res-fixed/*/; do
  name=$(basename "$d")
  RES_ARGS+=(-S "$AAR/res-fixed/$name")
  d="$AAR/unpacked/$name"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A "$ASSETS" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$SRC" -F "$AAR/resources.apk" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }

# 4. where Robolectric finds them
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$AAR/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calvivel.app
PROPS
