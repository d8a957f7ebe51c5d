#!/usr/bin/env bash
# Developer aid: compiles the given source files (and what they reference, from src/main/java and
# stubs/) against the build's class path, with R made fresh from src/main/res, without Maven.
# Needs one `mvn -q generate-sources` first (for target/aar and target/classpath.txt).
# Usage: build/check.sh FILE_OR_DIR...    Errors go to standard output.
set -u
top=$(cd "$(dirname "$0")/.." && pwd)
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
res=()
for d in "$top"/target/aar/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
pk=com.mitera.hunter:com.mitera.bradelia.get:com.lordera.analysis:com.lordera.ui:com.mitera.apm:com.webank.facenum
for m in "$top"/target/aar/*/AndroidManifest.xml; do
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2); [ -n "$p" ] && pk="$pk:$p"
done
mkdir -p "$tmp/r" "$tmp/out"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$tmp/r" --extra-packages "$pk" || { echo "aapt failed"; exit 1; }
files=()
for a in "$@"; do
  if [ -d "$a" ]; then while IFS= read -r f; do files+=("$f"); done < <(find "$a" -name '*.java'); else files+=("$a"); fi
done
javac -d "$tmp/out" -cp "${KT_CP:-$top/target/classes}:$(cat "$top/target/classpath.txt")" -sourcepath "$top/src/main/java:$top/stubs:$tmp/r:$top/target/generated-sources/proto" \
  -implicit:none -Xmaxerrs 100000 -nowarn -proc:none -encoding UTF-8 "${files[@]}" 2>&1
