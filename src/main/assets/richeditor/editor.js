// Editor page script for view.richeditor.RichEditor. The page reports its content and the
// decoration at the caret through the "mars" bridge (WebViewUtils.JsBridge).
var RE = {};
RE.editor = document.getElementById('editor');

RE.getHtml = function() {
    var e = RE.editor;
    // An editor holding only blank lines counts as empty.
    if (e.textContent.trim() === '' && !e.querySelector('img')) return '';
    return e.innerHTML;
};

RE.reportContent = function() {
    mars.onContentChanged(RE.getHtml());
};

RE.reportState = function() {
    var items = [];
    ['bold', 'italic', 'insertUnorderedList', 'insertOrderedList'].forEach(function(cmd) {
        if (document.queryCommandState(cmd)) items.push(cmd);
    });
    if (/blockquote/i.test(document.queryCommandValue('formatBlock'))) items.push('blockquote');
    mars.onStateChanged(items.join(','));
};

RE.changed = function() {
    // A lone line break left after deleting everything would hide the placeholder.
    if (RE.editor.innerHTML === '<br>') RE.editor.innerHTML = '';
    RE.reportContent();
    RE.reportState();
};

RE.setPlaceholder = function(text) {
    RE.editor.setAttribute('placeholder', text);
};

RE.setPadding = function(left, top, right, bottom) {
    RE.editor.style.padding = top + 'px ' + right + 'px ' + bottom + 'px ' + left + 'px';
};

RE.focus = function() {
    RE.editor.focus();
    var range = document.createRange();
    range.selectNodeContents(RE.editor);
    range.collapse(false);
    var selection = window.getSelection();
    selection.removeAllRanges();
    selection.addRange(range);
};

RE.appendHtml = function(html) {
    RE.editor.insertAdjacentHTML('beforeend', html);
    RE.changed();
};

RE.insertHtml = function(html) {
    if (document.activeElement !== RE.editor) RE.focus();
    document.execCommand('insertHTML', false, html);
    RE.changed();
};

RE.exec = function(command, value) {
    document.execCommand(command, false, value);
    RE.changed();
};

RE.setBlockquote = function() {
    var inQuote = /blockquote/i.test(document.queryCommandValue('formatBlock'));
    RE.exec('formatBlock', inQuote ? '<div>' : '<blockquote>');
};

RE.scrollToCaret = function() {
    var selection = window.getSelection();
    if (selection.rangeCount === 0) return;
    var rect = selection.getRangeAt(0).getBoundingClientRect();
    if (rect.bottom > window.innerHeight) window.scrollBy(0, rect.bottom - window.innerHeight + 26);
    else if (rect.top < 0) window.scrollBy(0, rect.top - 26);
};

RE.editor.addEventListener('input', RE.changed);
document.addEventListener('selectionchange', RE.reportState);
