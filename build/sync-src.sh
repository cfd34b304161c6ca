#!/bin/bash
# Copies src/main/java and the stand-ins in stubs/ (all but stubs/server) to target/src-main, without the files
# listed in build/excluded.txt: kapt, kotlinc and javac read only that copy.
# List: one path a line, relative to the project root; a folder leaves out all below it; # starts a comment.
set -euo pipefail
BASE=$(cd "$1" && pwd)
DST=$BASE/target/src-main; LIST=$BASE/build/excluded.txt
rm -rf "$DST"; mkdir -p "$DST"
cp -a "$BASE/src/main/java/." "$DST/"
if [ -d "$BASE/stubs" ]; then
  tar -C "$BASE/stubs" --exclude=./server -cf - . | tar -C "$DST" -xf -
fi
n=0
if [ -f "$LIST" ]; then
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%$'\r'}; line=${line%%#*}
    line="${line#"${line%%[![:space:]]*}"}"; line="${line%"${line##*[![:space:]]}"}"
    [[ -z $line ]] && continue
    rel=${line#src/main/java/}; rel=${rel#stubs/}
    if [ -e "$DST/$rel" ]; then rm -rf -- "$DST/$rel"; n=$((n+1))
    else echo "sync-src.sh: WARNING: listed in build/excluded.txt but not found: $line" >&2; fi
  done < "$LIST"
fi
echo "sync-src.sh: $n path(s) left out of the build"
