// The PDF export of a report page (PageBuilder, rdReportFormat=PDF), run by PhantomJS:
// phantomjs rdExportPdf.js <page.html> <output.pdf>
var system = require('system');
var page = require('webpage').create();
page.paperSize = { format: 'Letter', orientation: 'portrait', margin: '1cm' };
page.open(system.args[1], function (status) {
    if (status !== 'success') {
        system.stderr.writeLine('The page ' + system.args[1] + ' could not be loaded.');
        phantom.exit(1);
    }
    page.render(system.args[2], { format: 'pdf' });
    phantom.exit(0);
});
