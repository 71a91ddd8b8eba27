/*
 * Stand-in for the native library jalbenix_c, which can't be had here. It serves only the
 * symbols that io.jalbenix.NativeInterop calls, with the signatures of io.jalbenix.ffi.Native.
 *
 * What it stores where: a "file://<dir>" object store is the local directory <dir>, and the
 * database at <path> in it is the directory <dir>/<path>. Each file there is one key: its name is
 * the key in lowercase hex, its bytes are the value. Opening a reader reads every file into a
 * key-sorted array; each scan copies the pairs it yields, so an iterator stays readable after its
 * reader is closed.
 *
 * It has no memtable, block cache or fetch tasks, so the fields of the read, scan and reader
 * options change nothing here; a NULL checkpoint id or options pointer is accepted as the default.
 */
#include <dirent.h>
#include <errno.h>
#include <stdarg.h>
#include <stdbool.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Numbered in the order io.jalbenix.JalbeNixException declares its subtypes. */
typedef enum {
    JALBENIX_ERROR_KIND_NONE = 0,
    JALBENIX_ERROR_KIND_TRANSACTION = 1,
    JALBENIX_ERROR_KIND_CLOSED = 2,
    JALBENIX_ERROR_KIND_UNAVAILABLE = 3,
    JALBENIX_ERROR_KIND_INVALID = 4,
    JALBENIX_ERROR_KIND_DATA = 5,
    JALBENIX_ERROR_KIND_INTERNAL = 6
} jalbenix_error_kind_t;

typedef enum {
    JALBENIX_CLOSE_REASON_NONE = 0,
    JALBENIX_CLOSE_REASON_CLEAN = 1,
    JALBENIX_CLOSE_REASON_FENCED = 2,
    JALBENIX_CLOSE_REASON_PANIC = 3
} jalbenix_close_reason_t;

enum {
    JALBENIX_BOUND_KIND_UNBOUNDED = 0,
    JALBENIX_BOUND_KIND_INCLUDED = 1,
    JALBENIX_BOUND_KIND_EXCLUDED = 2
};

typedef struct {
    jalbenix_error_kind_t kind;
    jalbenix_close_reason_t close_reason;
    char *message;
} jalbenix_result_t;

typedef struct {
    uint8_t kind;
    const uint8_t *data;
    uintptr_t len;
} jalbenix_bound_t;

typedef struct {
    jalbenix_bound_t start;
    jalbenix_bound_t end;
} jalbenix_range_t;

/* Options are taken as pointers and never read. */
typedef struct jalbenix_read_options_t jalbenix_read_options_t;
typedef struct jalbenix_scan_options_t jalbenix_scan_options_t;
typedef struct jalbenix_db_reader_options_t jalbenix_db_reader_options_t;

typedef struct {
    uint8_t *key;
    uintptr_t key_len;
    uint8_t *val;
    uintptr_t val_len;
} entry_t;

typedef struct {
    char *root;
} jalbenix_object_store_t;

typedef struct {
    entry_t *entries;
    size_t count;
} jalbenix_db_reader_t;

typedef struct {
    entry_t *entries;
    size_t count;
    size_t pos;
} jalbenix_iterator_t;

static jalbenix_result_t ok(void) {
    jalbenix_result_t result = {JALBENIX_ERROR_KIND_NONE, JALBENIX_CLOSE_REASON_NONE, NULL};
    return result;
}

static jalbenix_result_t fail(jalbenix_error_kind_t kind, const char *format, ...) {
    jalbenix_result_t result = {kind, JALBENIX_CLOSE_REASON_NONE, NULL};
    va_list args;
    va_start(args, format);
    int len = vsnprintf(NULL, 0, format, args);
    va_end(args);
    result.message = malloc((size_t) len + 1);
    va_start(args, format);
    vsnprintf(result.message, (size_t) len + 1, format, args);
    va_end(args);
    return result;
}

/* A malloc'd copy; never NULL, even for zero bytes. */
static uint8_t *copy_bytes(const uint8_t *data, uintptr_t len) {
    uint8_t *copy = malloc(len ? len : 1);
    if (len) {
        memcpy(copy, data, len);
    }
    return copy;
}

/* Byte-wise order; a key sorts after every key that is a prefix of it. */
static int key_cmp(const uint8_t *a, uintptr_t a_len, const uint8_t *b, uintptr_t b_len) {
    uintptr_t n = a_len < b_len ? a_len : b_len;
    int c = n ? memcmp(a, b, n) : 0;
    return c ? c : (a_len > b_len) - (a_len < b_len);
}

static int entry_cmp(const void *a, const void *b) {
    const entry_t *x = a, *y = b;
    return key_cmp(x->key, x->key_len, y->key, y->key_len);
}

static void free_entries(entry_t *entries, size_t count) {
    for (size_t i = 0; i < count; i++) {
        free(entries[i].key);
        free(entries[i].val);
    }
    free(entries);
}

static int hex_digit(char c) {
    if (c >= '0' && c <= '9') {
        return c - '0';
    }
    if (c >= 'a' && c <= 'f') {
        return c - 'a' + 10;
    }
    return -1;
}

/* Decodes a lowercase hex file name into entry->key; false if it is not hex. */
static bool decode_key(const char *name, entry_t *entry) {
    size_t len = strlen(name);
    if (len % 2) {
        return false;
    }
    entry->key = malloc(len / 2 ? len / 2 : 1);
    entry->key_len = len / 2;
    for (size_t i = 0; i < len / 2; i++) {
        int hi = hex_digit(name[2 * i]), lo = hex_digit(name[2 * i + 1]);
        if (hi < 0 || lo < 0) {
            return false;
        }
        entry->key[i] = (uint8_t) (hi << 4 | lo);
    }
    return true;
}

/* Reads the whole file into entry->val; false if it can't be read. */
static bool read_value(const char *file, entry_t *entry) {
    FILE *in = fopen(file, "rb");
    if (!in) {
        return false;
    }
    size_t cap = 64, len = 0, n;
    entry->val = malloc(cap);
    while ((n = fread(entry->val + len, 1, cap - len, in)) > 0) {
        len += n;
        if (len == cap) {
            cap *= 2;
            entry->val = realloc(entry->val, cap);
        }
    }
    bool read = !ferror(in);
    fclose(in);
    entry->val_len = len;
    return read;
}

jalbenix_result_t jalbenix_object_store_from_url(const char *url, jalbenix_object_store_t **out_object_store) {
    const char *scheme = "file://";
    if (!url || strncmp(url, scheme, strlen(scheme)) != 0) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "unsupported object store url: %s", url ? url : "(null)");
    }
    jalbenix_object_store_t *store = malloc(sizeof *store);
    store->root = strdup(url + strlen(scheme));
    *out_object_store = store;
    return ok();
}

jalbenix_result_t jalbenix_object_store_close(jalbenix_object_store_t *object_store) {
    if (!object_store) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "object store handle is null");
    }
    free(object_store->root);
    free(object_store);
    return ok();
}

jalbenix_result_t jalbenix_db_reader_open(
        const char *path,
        const jalbenix_object_store_t *object_store,
        const char *checkpoint_id,
        const jalbenix_db_reader_options_t *reader_options,
        jalbenix_db_reader_t **out_reader) {
    (void) checkpoint_id;
    (void) reader_options;
    if (!path || !object_store) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "path and object store must not be null");
    }
    size_t dir_len = strlen(object_store->root) + strlen(path) + 2;
    char *dir = malloc(dir_len);
    snprintf(dir, dir_len, "%s/%s", object_store->root, path);
    DIR *listing = opendir(dir);
    if (!listing) {
        jalbenix_result_t result = fail(JALBENIX_ERROR_KIND_UNAVAILABLE, "cannot open database %s: %s", dir, strerror(errno));
        free(dir);
        return result;
    }
    jalbenix_result_t result = ok();
    size_t count = 0, cap = 16;
    entry_t *entries = malloc(cap * sizeof *entries);
    struct dirent *item;
    while (result.kind == JALBENIX_ERROR_KIND_NONE && (item = readdir(listing))) {
        if (strcmp(item->d_name, ".") == 0 || strcmp(item->d_name, "..") == 0) {
            continue;
        }
        if (count == cap) {
            cap *= 2;
            entries = realloc(entries, cap * sizeof *entries);
        }
        entry_t *entry = &entries[count++];
        memset(entry, 0, sizeof *entry);
        size_t file_len = dir_len + strlen(item->d_name) + 1;
        char *file = malloc(file_len);
        snprintf(file, file_len, "%s/%s", dir, item->d_name);
        if (!decode_key(item->d_name, entry)) {
            result = fail(JALBENIX_ERROR_KIND_DATA, "key file name is not lowercase hex: %s", file);
        } else if (!read_value(file, entry)) {
            result = fail(JALBENIX_ERROR_KIND_UNAVAILABLE, "cannot read %s: %s", file, strerror(errno));
        }
        free(file);
    }
    closedir(listing);
    free(dir);
    if (result.kind != JALBENIX_ERROR_KIND_NONE) {
        free_entries(entries, count);
        return result;
    }
    qsort(entries, count, sizeof *entries, entry_cmp);
    jalbenix_db_reader_t *reader = malloc(sizeof *reader);
    reader->entries = entries;
    reader->count = count;
    *out_reader = reader;
    return ok();
}

jalbenix_result_t jalbenix_db_reader_get_with_options(
        const jalbenix_db_reader_t *reader,
        const uint8_t *key,
        uintptr_t key_len,
        const jalbenix_read_options_t *read_options,
        bool *out_present,
        uint8_t **out_val,
        uintptr_t *out_val_len) {
    (void) read_options;
    if (!reader) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "reader handle is null");
    }
    *out_present = false;
    entry_t wanted = {(uint8_t *) key, key_len, NULL, 0};
    const entry_t *found = bsearch(&wanted, reader->entries, reader->count, sizeof wanted, entry_cmp);
    if (found) {
        *out_present = true;
        *out_val = copy_bytes(found->val, found->val_len);
        *out_val_len = found->val_len;
    }
    return ok();
}

/* Whether key lies on the inner side of bound; sign is 1 for a start bound, -1 for an end. */
static bool within(const entry_t *entry, const jalbenix_bound_t *bound, int sign) {
    if (bound->kind == JALBENIX_BOUND_KIND_UNBOUNDED) {
        return true;
    }
    int c = sign * key_cmp(entry->key, entry->key_len, bound->data, bound->len);
    return bound->kind == JALBENIX_BOUND_KIND_INCLUDED ? c >= 0 : c > 0;
}

static bool has_prefix(const entry_t *entry, const uint8_t *prefix, uintptr_t prefix_len) {
    return entry->key_len >= prefix_len && (prefix_len == 0 || memcmp(entry->key, prefix, prefix_len) == 0);
}

/* An iterator over copies of the reader's entries that match the range, or the prefix if given. */
static jalbenix_result_t scan(
        const jalbenix_db_reader_t *reader,
        const jalbenix_range_t *range,
        const uint8_t *prefix,
        uintptr_t prefix_len,
        jalbenix_iterator_t **out_iterator) {
    if (!reader) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "reader handle is null");
    }
    jalbenix_iterator_t *iterator = malloc(sizeof *iterator);
    iterator->entries = malloc((reader->count ? reader->count : 1) * sizeof(entry_t));
    iterator->count = 0;
    iterator->pos = 0;
    for (size_t i = 0; i < reader->count; i++) {
        const entry_t *entry = &reader->entries[i];
        bool match = range ? within(entry, &range->start, 1) && within(entry, &range->end, -1)
                           : has_prefix(entry, prefix, prefix_len);
        if (match) {
            entry_t *copy = &iterator->entries[iterator->count++];
            copy->key = copy_bytes(entry->key, entry->key_len);
            copy->key_len = entry->key_len;
            copy->val = copy_bytes(entry->val, entry->val_len);
            copy->val_len = entry->val_len;
        }
    }
    *out_iterator = iterator;
    return ok();
}

jalbenix_result_t jalbenix_db_reader_scan_with_options(
        const jalbenix_db_reader_t *reader,
        jalbenix_range_t range,
        const jalbenix_scan_options_t *scan_options,
        jalbenix_iterator_t **out_iterator) {
    (void) scan_options;
    return scan(reader, &range, NULL, 0, out_iterator);
}

jalbenix_result_t jalbenix_db_reader_scan_prefix_with_options(
        const jalbenix_db_reader_t *reader,
        const uint8_t *prefix,
        uintptr_t prefix_len,
        const jalbenix_scan_options_t *scan_options,
        jalbenix_iterator_t **out_iterator) {
    (void) scan_options;
    return scan(reader, NULL, prefix, prefix_len, out_iterator);
}

jalbenix_result_t jalbenix_db_reader_close(jalbenix_db_reader_t *reader) {
    if (!reader) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "reader handle is null");
    }
    free_entries(reader->entries, reader->count);
    free(reader);
    return ok();
}

jalbenix_result_t jalbenix_iterator_next(
        jalbenix_iterator_t *iterator,
        bool *out_present,
        uint8_t **out_key,
        uintptr_t *out_key_len,
        uint8_t **out_val,
        uintptr_t *out_val_len) {
    if (!iterator) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "iterator handle is null");
    }
    *out_present = iterator->pos < iterator->count;
    if (*out_present) {
        const entry_t *entry = &iterator->entries[iterator->pos++];
        *out_key = copy_bytes(entry->key, entry->key_len);
        *out_key_len = entry->key_len;
        *out_val = copy_bytes(entry->val, entry->val_len);
        *out_val_len = entry->val_len;
    }
    return ok();
}

jalbenix_result_t jalbenix_iterator_close(jalbenix_iterator_t *iterator) {
    if (!iterator) {
        return fail(JALBENIX_ERROR_KIND_INVALID, "iterator handle is null");
    }
    free_entries(iterator->entries, iterator->count);
    free(iterator);
    return ok();
}

void jalbenix_result_free(jalbenix_result_t result) {
    free(result.message);
}

void jalbenix_bytes_free(uint8_t *data, uintptr_t len) {
    (void) len;
    free(data);
}
