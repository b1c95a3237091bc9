/* common script of the report pages, served from the app's assets (ReportWebViewClient) */
window.reportCommon = { loaded: true };
document.addEventListener('DOMContentLoaded', function () {
  var el = document.getElementById('report-title');
  if (el && window.wq && window.wq.openUrl) {
    el.onclick = function () { window.wq.openUrl(el.getAttribute('data-url'), el.innerText); };
  }
});
